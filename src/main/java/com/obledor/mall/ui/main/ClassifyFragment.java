/*
 * Supplies the classify screen of the main UI as a fragment whose only view is the inflated
 * fragment_classinfy layout. onCreate adds nothing to the base class's work.
 */
package com.obledor.mall.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseFragment;

public class ClassifyFragment extends BaseFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_classinfy, container, false);
        return view;
    }
}
