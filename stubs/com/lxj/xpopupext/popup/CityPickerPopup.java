// Stand-in for the app's copy of XPopupExt's CityPickerPopup: province and city wheels over the
// list below; each change and the confirm report the picked province and city. The list has no
// districts, so area is always "" and item2Flag (show only these two wheels) is kept only.
package com.lxj.xpopupext.popup;

import android.content.Context;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.CityPickerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerPopup extends BottomPopupView {
    /**
     * Each province lists only some of its cities, so any others cannot be picked, while XPopupExt
     * loads a full province, city and district data set.
     */
    private static final String CITIES = "北京市:北京市;天津市:天津市;上海市:上海市;重庆市:重庆市;"
            + "河北省:石家庄市,唐山市,秦皇岛市,邯郸市,保定市,廊坊市;山西省:太原市,大同市,长治市,晋中市;"
            + "内蒙古自治区:呼和浩特市,包头市,赤峰市,鄂尔多斯市;辽宁省:沈阳市,大连市,鞍山市,锦州市;"
            + "吉林省:长春市,吉林市,延边朝鲜族自治州;黑龙江省:哈尔滨市,齐齐哈尔市,大庆市,牡丹江市;"
            + "江苏省:南京市,无锡市,徐州市,常州市,苏州市,南通市,扬州市;"
            + "浙江省:杭州市,宁波市,温州市,嘉兴市,湖州市,绍兴市,金华市,台州市;"
            + "安徽省:合肥市,芜湖市,蚌埠市,安庆市;福建省:福州市,厦门市,泉州市,漳州市;江西省:南昌市,九江市,赣州市;"
            + "山东省:济南市,青岛市,淄博市,烟台市,潍坊市,济宁市,威海市,临沂市;河南省:郑州市,开封市,洛阳市,新乡市,南阳市;"
            + "湖北省:武汉市,黄石市,十堰市,宜昌市,襄阳市,荆州市;湖南省:长沙市,株洲市,湘潭市,衡阳市,岳阳市;"
            + "广东省:广州市,深圳市,珠海市,汕头市,佛山市,江门市,湛江市,惠州市,东莞市,中山市;"
            + "广西壮族自治区:南宁市,柳州市,桂林市,北海市;海南省:海口市,三亚市;四川省:成都市,绵阳市,德阳市,宜宾市,南充市;"
            + "贵州省:贵阳市,遵义市;云南省:昆明市,曲靖市,玉溪市,大理白族自治州;西藏自治区:拉萨市;"
            + "陕西省:西安市,宝鸡市,咸阳市,延安市;甘肃省:兰州市,天水市;青海省:西宁市;宁夏回族自治区:银川市;"
            + "新疆维吾尔自治区:乌鲁木齐市,克拉玛依市;台湾省:台北市,台中市,高雄市;香港特别行政区:香港;澳门特别行政区:澳门";

    public boolean item2Flag;
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private CityPickerListener listener;
    private WheelView provinceWheel;
    private WheelView cityWheel;

    public CityPickerPopup(Context context) {
        super(context);
        for (String entry : CITIES.split(";")) {
            String[] parts = entry.split(":");
            provinces.add(parts[0]);
            cities.add(Arrays.asList(parts[1].split(",")));
        }
    }

    public CityPickerPopup setCityPickerListener(CityPickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        provinceWheel = new WheelView(getContext());
        provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinces));
        cityWheel = new WheelView(getContext());
        cityWheel.setAdapter(new ArrayWheelAdapter<>(cities.get(0)));
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            cityWheel.setCurrentItem(0);
            cityWheel.setAdapter(new ArrayWheelAdapter<>(cities.get(newValue)));
            reportChange();
        });
        cityWheel.setOnValueChangedListener((picker, oldValue, newValue) -> reportChange());
        PickerViews.build(this, v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        }, v -> {
            if (listener != null) listener.onCityConfirm(province(), city(), "", v);
            dismiss();
        }, provinceWheel, cityWheel);
    }

    private void reportChange() {
        if (listener != null) listener.onCityChange(province(), city(), "");
    }

    private String province() {
        return provinces.get(provinceWheel.getCurrentItem());
    }

    private String city() {
        return cities.get(provinceWheel.getCurrentItem()).get(cityWheel.getCurrentItem());
    }
}
