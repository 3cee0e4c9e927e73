/*
 * Shows a ranking list in a RecyclerView, as one tab page of ShareToMoneyActivity. onCreate reads
 * the "type" argument. onCreateView inflates the layout, binds views and fills the list through
 * init. onDestroyView unbinds the views so the fragment does not keep them after its view is
 * destroyed.
 */
package com.obledor.mall.ui.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.adapter.ShareRankAdapter;
import com.obledor.mall.entity.RedPacket;

import java.util.ArrayList;

public class RankingFragment extends Fragment{
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Stays 0 when no arguments are supplied; ShareToMoneyActivity passes 0, 2 or 3.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        // Binding with the inflated view as the source must happen before init, which uses
        // mRvList.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init(){
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        ShareRankAdapter adapter = new ShareRankAdapter(buildRedPacketList());
        mRvList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRvList, because inside a ViewPager the fragment instance can outlive
        // its view.
        ButterKnife.unbind(this);
    }

    /**
     * Builds six default-constructed RedPacket entries, so the list always has six rows.
     */
    public ArrayList<RedPacket> buildRedPacketList(){
        ArrayList<RedPacket> data = new ArrayList<>();
        data.add(new RedPacket());
        data.add(new RedPacket());
        data.add(new RedPacket());
        data.add(new RedPacket());
        data.add(new RedPacket());
        data.add(new RedPacket());
        return data;

    }
}
