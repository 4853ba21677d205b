/*
 * Keeps app-wide static flags and remembers one password under the key "password" in the private
 * SharedPreferences file "Data": setJizhumima stores it, setBujizhumima clears it, getJizhumima
 * reads it, and isJizhumima reports whether one is stored.
 */
package com.demo.ChuangGo.unit;

import android.content.Context;
import android.content.SharedPreferences;

public class UnitSuo {
    public static int cishu = 1;//剩余次数
    public static boolean shuru = false;//正在输入密码、不弹广告页
    public static String account = "";//当前账号
    //**************************账号密码

    /***
     * 功能   用户输入密码成功后记住密码
     */
    public static void setJizhumima(Context context, String s) {
        SharedPreferences sharedPref = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("password", s);
        // commit writes synchronously, so a following getJizhumima sees the new value at once; its
        // boolean result is ignored.
        editor.commit();
    }
    /***
     * 功能   用户主动删除密码
     */
    public static void setBujizhumima(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Putting null removes the key, so getJizhumima then returns null and isJizhumima false.
        editor.putString("password", null);
        editor.commit();
    }

    /***
     * 获取记住的密码
     */
    public static String getJizhumima(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
        // Returns null when no password has been saved or it was cleared.
        return sharedPref.getString("password", null);
    }


    /***
     * 功能   判断是否用户记住了填写的密码
     */
    public static boolean isJizhumima(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
        String ret = sharedPref.getString("password", null);
        return ret != null;//已保存密码则为存在，否则为不存在
    }


}
