// Stand-in for XPopupExt's city picker listener.
package com.lxj.xpopupext.listener;

import android.view.View;

public interface CityPickerListener {
    void onCityConfirm(String province, String city, String area, View view);

    void onCityChange(String province, String city, String area);

    void onCancel();
}
