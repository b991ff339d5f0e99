// Stand-in for Baidu search's SuggestionSearch (com.baidu.mapapi.search.sug): answers from a small
// built-in list of places instead of Baidu's servers, on the main thread after the request returns.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * No destroy() is declared here, while the SDK's SuggestionSearch has one for releasing the search
 * once it is no longer needed.
 */
public class SuggestionSearch {
    /** name, city, district, latitude, longitude (BD09LL, approximate). */
    private static final Object[][] PLACES = {
            {"天安门", "北京市", "东城区", 39.915119, 116.403963},
            {"北京饭店", "北京市", "东城区", 39.914360, 116.417280},
            {"国家大剧院", "北京市", "西城区", 39.909650, 116.396070},
            {"外滩", "上海市", "黄浦区", 31.245710, 121.496850},
            {"东方明珠", "上海市", "浦东新区", 31.245160, 121.506540},
            {"和平饭店", "上海市", "黄浦区", 31.246260, 121.496060},
            {"广州塔", "广州市", "海珠区", 23.112220, 113.330830},
            {"深圳市民中心", "深圳市", "福田区", 22.549530, 114.065880},
            {"西湖", "杭州市", "西湖区", 30.259610, 120.155150},
            {"宽窄巷子", "成都市", "青羊区", 30.676680, 104.061480},
            {"夫子庙", "南京市", "秦淮区", 32.025730, 118.793380},
            {"黄鹤楼", "武汉市", "武昌区", 30.550930, 114.309780},
            {"钟楼", "西安市", "碑林区", 34.265920, 108.953460},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * A place matches when its city + district + name contains the keyword (spaces and case ignored);
     * places in the option's city come first. A blank keyword matches nothing.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        String key = option == null ? "" : normalize(option.keyword);
        String city = option == null ? "" : normalize(option.city);
        if (!key.isEmpty()) {
            List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
            for (Object[] p : PLACES) {
                String name = (String) p[0];
                String pCity = (String) p[1];
                String district = (String) p[2];
                if (!normalize(pCity + district + name).contains(key)) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo(name, pCity, district,
                        new LatLng((Double) p[3], (Double) p[4]));
                boolean inCity = !city.isEmpty() && (normalize(pCity).contains(city) || city.contains(normalize(pCity)));
                (inCity || city.isEmpty() ? found : others).add(info);
            }
            found.addAll(others);
        }
        final OnGetSuggestionResultListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onGetSuggestionResult(new SuggestionResult(found));
            }
        });
    }

    private static String normalize(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
