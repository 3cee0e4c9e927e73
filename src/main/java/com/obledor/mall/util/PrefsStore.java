/*
 * Keeps app settings and session data in several private SharedPreferences files, each reached
 * through paired static getters and setters. Most general values live in the "mfsc" file. The
 * login token and login status share "LOCAL_USER", and the other values sit in files named after
 * their keys. The token methods always use the application singleton, while the rest take a
 * Context. Every write uses commit, which saves synchronously and blocks the calling thread until
 * the file is written.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obledor.mall.MallApplication;

public class PrefsStore {

    /**
     * Reads default to true, so until this is written the app counts as being on its first launch.
     */
    public static void setFirstLaunch(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("is_first", isFirst);
        et.commit();
    }

    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getBoolean("is_first", true);
    }

    public static void setPhotoPath(Context context, String photoPath) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("photo_path", photoPath);
        et.commit();
    }

    public static String getPhotoPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        // A missing value reads back as the empty string, as with the other string getters here,
        // so callers cannot tell an unset value from a stored empty one.
        return sp.getString("photo_path", "");
    }

    public static void setSearchUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("search_url", url);
        et.commit();
    }

    public static String getSearchUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getString("search_url", "");
    }

    public static void setCookie(Context context, String cookie) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("cookie", cookie);
        et.commit();
    }

    public static String getCookie(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getString("cookie", "");
    }

    /**
     * Saving a token also marks the user as logged in; both keys go in one commit, so they change
     * together.
     */
    public static void saveToken(String token) {
        SharedPreferences sp = getLocalUserPrefs(MallApplication.getInstance());
        SharedPreferences.Editor et = sp.edit();
        et.putString("KEY_TOKEN", token);
        et.putBoolean("KEY_LOGIN_STAUTS", true);
        et.commit();
    }

    /**
     * Uses its own "contacts_id" file, separate from "mfsc".
     */
    public static void setContactsId(Context context ,String id) {
        SharedPreferences sp = context.getSharedPreferences("contacts_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("contacts_id", id);
        et.commit();
    }

    public static String getContactsId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("contacts_id", Context.MODE_PRIVATE);
        return sp.getString("contacts_id", "");
    }

    /**
     * Logout stores an empty token rather than removing the key and sets the login flag to false.
     * It then blanks the Hx user name, the Hx password and the mobile number, each in its own file
     * with its own commit. After this getToken returns the empty string, so
     * AppTokenUrlUtil.appendAppToken stops adding the parameter.
     */
    public static void clearLoginInfo() {
        SharedPreferences sharedPreferences = getLocalUserPrefs(MallApplication.getInstance());
        SharedPreferences.Editor et = sharedPreferences.edit();
        et.putString("KEY_TOKEN", "");
        et.putBoolean("KEY_LOGIN_STAUTS", false);
        et.commit();
        setHxUserName(MallApplication.getInstance(), "");
        setHxUserPwd(MallApplication.getInstance(), "");
        setUserMobile(MallApplication.getInstance(), "");
    }

    /**
     * Empty if a token was never saved or after clearLoginInfo; AppTokenUrlUtil and
     * ImageUploadUtil read it on every call.
     */
    public static String getToken() {
        SharedPreferences sp = getLocalUserPrefs(MallApplication.getInstance());
        return sp.getString("KEY_TOKEN", "");
    }

    /**
     * Kept apart from the token: false until saveToken runs, and false again after clearLoginInfo.
     */
    public static boolean isLoggedIn() {
        SharedPreferences sp = getLocalUserPrefs(MallApplication.getInstance());
        return sp.getBoolean("KEY_LOGIN_STAUTS", false);
    }

    /**
     * Public, so other code can open the same "LOCAL_USER" file directly.
     */
    public static SharedPreferences getLocalUserPrefs(Context context) {
        return context.getSharedPreferences("LOCAL_USER", Context.MODE_PRIVATE);
    }

    public static void setHxUserName(Context context, String hxUserName) {
        SharedPreferences sp = context.getSharedPreferences("HX_USER_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("HX_USER_NAME", hxUserName);
        et.commit();
    }

    public static String getHxUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("HX_USER_NAME", Context.MODE_PRIVATE);
        return sp.getString("HX_USER_NAME", "");
    }

    /**
     * The password is kept in the "HX_USER_NAME" file under its own key, next to the name.
     */
    public static void setHxUserPwd(Context context, String hxUserPwd) {
        SharedPreferences sp = context.getSharedPreferences("HX_USER_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("HX_USER_PWD", hxUserPwd);
        et.commit();
    }

    public static String getHxUserPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("HX_USER_NAME", Context.MODE_PRIVATE);
        return sp.getString("HX_USER_PWD", "");
    }

    public static void setUserMobile(Context context, String mobile) {
        SharedPreferences sp = context.getSharedPreferences("USER_MOBILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("USER_MOBILE", mobile);
        et.commit();
    }

    public static String getUserMobile(Context context) {
        SharedPreferences sp = context.getSharedPreferences("USER_MOBILE", Context.MODE_PRIVATE);
        return sp.getString("USER_MOBILE", "");
    }

    public static void setPhotoUrl(Context context ,String url) {
        SharedPreferences sp = context.getSharedPreferences("PHOTO_URL", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("PHOTO_URL", url);
        et.commit();
    }

    public static String getPhotoUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PHOTO_URL", Context.MODE_PRIVATE);
        return sp.getString("PHOTO_URL", "");
    }

    public static void setOrderId(Context context, String orderId) {
        SharedPreferences sp = context.getSharedPreferences("ORDER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("ORDER_ID", orderId);
        et.commit();
    }

    public static String getOrderId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ORDER_ID", Context.MODE_PRIVATE);
        return sp.getString("ORDER_ID", "");
    }

    public static void setSplashImg(Context context, String splashImg) {
        SharedPreferences sp = context.getSharedPreferences("splash_img", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("splash_img", splashImg);
        et.commit();
    }

    public static String getSplashImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences("splash_img", Context.MODE_PRIVATE);
        return sp.getString("splash_img", "");
    }

    /**
     * Written under the key "error" in "mfsc", so getString(context, "error") reads it back.
     */
    public static void setErrorMessage(Context context, String message) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("error", message);
        et.commit();
    }

    public static String getProductId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getString("product_id", "");
    }

    public static void setProductId(Context context, String productId) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("product_id", productId);
        et.commit();
    }

    /**
     * These generic accessors share "mfsc" with the named ones, so keys overlap: getString(ctx,
     * "cookie") returns the value setCookie wrote.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        et.commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(key, value);
        et.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * A missing boolean reads as false here, unlike isFirstLaunch, which defaults to true.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("mfsc", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

}
