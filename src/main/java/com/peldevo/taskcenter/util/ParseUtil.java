/*
 * Parses an ad strategy JSON reply and returns its data only when the status is 1 and the data
 * holds at least one strategy. Empty input, any other status, missing data, an empty strategy list
 * and parse exceptions all yield null.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.scenemodule.model.AdStrategyNew;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.List;

public class ParseUtil  {

    public static AdStrategyNew.Data parseData(String json) {
        AdStrategyNew asn = null;

        try {
            if (StringUtilMy.stringAvalable(json)) {
                asn = GsonUtils.fromJson(json, AdStrategyNew.class);

                if (asn != null && asn.getStatus() == 1) {
                    AdStrategyNew.Data data = asn.getData();
                    if (data != null) {
                        List<StrategysBean> mBeans = data.getStrategys();
                        if (mBeans != null && mBeans.size() > 0) {
                            return data;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
