/*
 * Plain holder for one menu entry: its name, id, icon string and description. Every field starts
 * null, and each setter stores the value as given, with no checks or conversion.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

public class UserMenuSettingData
{
    private String menuName;

    private String menuID;

    private String menuIcon;

    private String menuDescribes;

    public UserMenuSettingData (){
    }

    public String getMenuName () {
        return menuName;
    }

    public String getMenuID () {
        return menuID;
    }

    public String getMenuIcon () {
        return menuIcon;
    }

    public String getMenuDescribes () {
        return menuDescribes;
    }

    public void setMenuName (String menu) {
        menuName = menu;
    }

    public void setMenuID (String id) {
        menuID = id;
    }

    public void setMenuIcon (String icon) {
        menuIcon = icon;
    }

    public void setMenuDescribes (String describes) {
        menuDescribes = describes;
    }

}
