// Part of the AMap SDK stand-ins (the search service can't be reached here): the named places around
// Beijing's metro that input tips and location addresses are taken from.
package com.amap.api.services.help;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    // name, name in pinyin, latitude, longitude
    private static final Object[][] PLACES = {
            {"西单", "Xidan", 39.9070, 116.3742},
            {"王府井", "Wangfujing", 39.9081, 116.4113},
            {"天安门东", "Tiananmen Dong", 39.9077, 116.4013},
            {"前门", "Qianmen", 39.8998, 116.3978},
            {"北京站", "Beijing Zhan", 39.9029, 116.4270},
            {"北京西站", "Beijing Xizhan", 39.8947, 116.3220},
            {"北京南站", "Beijing Nanzhan", 39.8650, 116.3785},
            {"国贸", "Guomao", 39.9088, 116.4610},
            {"三里屯", "Sanlitun", 39.9334, 116.4546},
            {"东直门", "Dongzhimen", 39.9413, 116.4345},
            {"雍和宫", "Yonghegong", 39.9489, 116.4173},
            {"鼓楼大街", "Gulou Dajie", 39.9488, 116.3940},
            {"西直门", "Xizhimen", 39.9405, 116.3554},
            {"动物园", "Dongwuyuan", 39.9387, 116.3393},
            {"中关村", "Zhongguancun", 39.9840, 116.3164},
            {"五道口", "Wudaokou", 39.9925, 116.3379},
            {"奥林匹克公园", "Aolinpike Gongyuan", 40.0024, 116.3926},
    };

    private Places() {
    }

    /** Places whose name or pinyin contains the text, or whose name the text contains. */
    public static List<Tip> match(String text) {
        String key = text == null ? "" : text.trim().toLowerCase();
        List<Tip> tips = new ArrayList<Tip>();
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            if (!key.isEmpty() && (name.contains(key) || key.contains(name)
                    || ((String) place[1]).toLowerCase().contains(key))) {
                Tip tip = new Tip();
                tip.setName(name);
                tip.setPostion(new LatLonPoint((Double) place[2], (Double) place[3]));
                tips.add(tip);
            }
        }
        return tips;
    }

    /** Name of the known place nearest to the point. */
    public static String nearest(double latitude, double longitude) {
        String best = null;
        float bestDistance = Float.MAX_VALUE;
        LatLng here = new LatLng(latitude, longitude);
        for (Object[] place : PLACES) {
            float d = AMapUtils.calculateLineDistance(here, new LatLng((Double) place[2], (Double) place[3]));
            if (d < bestDistance) {
                bestDistance = d;
                best = (String) place[0];
            }
        }
        return best;
    }
}
