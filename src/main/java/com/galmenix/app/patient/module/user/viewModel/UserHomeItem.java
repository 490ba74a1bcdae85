/*
 * Describes one entry of the user home menu. The constructor takes a HomeType and asks the nested
 * HomeItemResources for the title string id and icon drawable id. It then fills the public display
 * fields, which callers may change later. Every item starts visible, and only ORDER starts
 * disabled.
 */
package com.galmenix.app.patient.module.user.viewModel;

import com.galmenix.app.athena.R;

public class UserHomeItem {

    public String title;
    public int titleRes;
    public String value;
    public String tip;
    public boolean visible = true;
    public boolean enabled = true;
    public int iconRes;
    /**
     * Fixed at construction, since there is no setter, so titleRes and iconRes always match the
     * type they were resolved from.
     */
    private HomeType homeType;


    /**
     * Package-private, so items are built only from this package. Both resource lookups run once
     * here, and later edits to titleRes or iconRes are not re-derived from the type.
     */
    UserHomeItem(HomeType homeType) {
        this.homeType = homeType;
        titleRes = HomeItemResources.getTitleRes(homeType);
        iconRes = HomeItemResources.getIconRes(homeType);
        if (homeType == HomeType.ORDER) {
            enabled = false;
        }
    }

    public HomeType getHomeType() {
        return homeType;
    }

    /**
     * Maps each HomeType to resource ids with switch statements. The two lookups cover different
     * sets of types, so each falls back on its own default for the types it does not list.
     */
    static class HomeItemResources {
        static int getTitleRes(HomeType type) {
            switch (type) {
                case ORDER:
                    return R.string.hp_orders_title;
                case EXPERT:
                    return R.string.hp_find_expert;
                case ADDRESS:
                    return R.string.hp_user_address_manage_title;
                case MEMBERS:
                    return R.string.hp_user_members;
                case SHARE:
                    return R.string.hp_user_home_share;
                case SERVICE:
                    return R.string.hp_user_service_manage_title;
                case ABOUT:
                    return R.string.hp_user_home_about;
                case UPDATE:
                    return R.string.hp_user_home_update;
                case QR:
                    return R.string.hp_user_home_qr;
                case DETAIL:
                    return R.string.hp_user_home_detail;
                case INVITATION:
                    return R.string.hp_user_home_invitation;
                case VIP:
                    return R.string.hp_user_home_vip;
                // WALLET, CHARGE and any other type not listed above get the QMUI library's
                // app_name string. For example, a WALLET item shows that string next to the wallet
                // icon.
                default:
                    return com.qmuiteam.qmui.R.string.app_name;
            }
        }

        static int getIconRes(HomeType type) {
            switch (type) {
                case ORDER:
                    return R.drawable.hp_user_icon_order;
                case EXPERT:
                    return R.drawable.hp_user_expert_icon;
                case ADDRESS:
                    return R.drawable.hp_user_home_address_icon;
                case MEMBERS:
                    return R.drawable.hp_user_center_icon_baby_list;
                case SHARE:
                    return R.drawable.hp_user_share_icon;
                case SERVICE:
                    return R.drawable.hp_user_icon_service;
                case WALLET:
                    return R.drawable.hp_user_icon_wallet;
                case CHARGE:
                    return R.drawable.hp_user_icon_charge;
                case UPDATE:
                    return R.drawable.hp_user_icon_update;
                case QR:
                    return R.drawable.hp_user_icon_qr;
                case DETAIL:
                    return R.drawable.hp_user_icon_detail;
                case INVITATION:
                    return R.drawable.hp_user_home_invitation_icon;
                case ABOUT:
                    return R.drawable.hp_user_icon_about;
                // VIP shares the default branch, so any type not listed above also gets the VIP
                // icon.
                case VIP:
                default:
                    return R.drawable.hp_user_icon_vip;
            }
        }
    }
}
