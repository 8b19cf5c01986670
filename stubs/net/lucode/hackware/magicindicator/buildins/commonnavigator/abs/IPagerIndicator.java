// Stand-in for MagicIndicator's tab indicator: told which title view is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onSelected(View title);
}
