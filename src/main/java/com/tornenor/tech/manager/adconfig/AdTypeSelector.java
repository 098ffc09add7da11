/*
 * Picks which ad platform type to use by weighted random choice over the ad configs stored under
 * "key_ad_config". The shared holder instance reads the configs once, at construction, so configs
 * saved later are only seen by new instances.
 */
package com.tornenor.tech.manager.adconfig;

import com.bririvan.cc.common.utils.ObjectStore;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.beans.ThirdAdvertConfigBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告投放类型选择器
 */

public class AdTypeSelector {
    public static AdTypeSelector getInstance(){
        return AdTypeSelectorHolder.instance;
    }

    private List<ThirdAdvertConfigBean.ThirdAdvertConfigWrap.ThirdAdvertConfigData> adConfigs;

    public static class AdTypeSelectorHolder{
        public final static AdTypeSelector instance = new AdTypeSelector();
    }

    public AdTypeSelector(){
        adConfigs = ObjectStore.getObject(MyApplicationLike.getInstance().getApplication(),
                "key_ad_config");
    }

    /**
     * 根据已知的广告配置选择一个广告投放平台
     */
    public int pickAdType(){
        // Each config's type is added getRadio() times, then one entry is chosen uniformly; e.g.
        // type 2 with radio 3 and type 5 with radio 1 give [2,2,2,5], random*4 rounded down picks
        // an index 0 to 3, so type 2 wins 3 times in 4. When no entry is added or an exception is
        // thrown, the first config's type is used, and a missing config list yields type 1.
        if(adConfigs != null){
            try{
                List<Integer> adTypes = new ArrayList<>();
                for(int ii = 0; ii < adConfigs.size(); ii++){
                    ThirdAdvertConfigBean.ThirdAdvertConfigWrap.ThirdAdvertConfigData configData = adConfigs.get(ii);
                    for(int jj = 0; jj < configData.getRadio(); jj++){
                        adTypes.add(configData.getType());
                    }
                }
                if(!adTypes.isEmpty()){
                    int count = adTypes.size();
                    BigDecimal source = new BigDecimal(Math.random() * count);
                    int result = source.setScale(0, BigDecimal.ROUND_DOWN).intValue();
                    return adTypes.get(result);
                }

                return adConfigs.get(0).getType();
            }catch(Exception e){
            }
            return adConfigs.get(0).getType();//如果数字有问题 则用第1个配置的
        }
        return 1;//配置为null 则返回默认类型
    }

}
