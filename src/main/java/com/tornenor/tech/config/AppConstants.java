/*
 * Groups the app's shared constants: intent extra keys, broadcast action names, response codes,
 * activity result codes, image URL suffixes, log tags, storage paths, and defaults for paging,
 * retries and delays. Most fields are compile-time constants. screenWidth and screenHeight can be
 * changed, and Paths builds its strings from the running application the first time it is used.
 * The inner classes only group their fields, and constants in the non-static ones are still read
 * as AppConstants.Name.field.
 */
package com.tornenor.tech.config;

import com.tornenor.tech.MyApplicationLike;

/**
 * 应用常量
 * <ul>
 * <li>path</li>
 * <li>name</li>
 * </ul>
 */
public class AppConstants {
    public static final String appName = "优米红包";
    /**
     * BaseActivity reads its intent JSON from this extra key.
     */
    public static final String jsonDataKey = "key_jsondata";
    public static final int requestCodePrimary = 123259;
    public static final int requestCodeSecondary = 123258;
    public static final int maxRetries = 9;
    public static final String addAction = "ADD";
    /**
     * 2000 ms, half of longDelayMillis at 4000 ms.
     */
    public static final long shortDelayMillis = 2000;
    public static final long longDelayMillis = 4000;
    /**
     * Not final: these start at 480 by 800 and can be overwritten at run time, so readers see
     * whatever value was stored last.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    /**
     * Paging starts at page 1 rather than 0, with ten items per page by default.
     */
    public static final int initialPage = 1;
    public static final int defaultPageSize = 10;

    /**
     * 自定义的action名称
     */
    public class ActionNames {
        public static final String actionRedPacketArrived = "action_red_packet_come_on";
        public static final String actionRedPacketRefresh = "action_red_packet_refresh";
        public static final String actionAuthWechat = "action_auth_wechat";
        public static final String actionRedPacketZanChange = "action_red_packet_zan_change";
        public static final String actionRedPacketCommentChange = "action_red_packet_comment_change";
        public static final String actionRedPacketReplyCommentChange = "action_red_packet_reply_comment_change";
        public static final String actionNotifyUpdate = "action_notify_update";
        public static final String actionUserInfoUpdating = "action_user_info_updating";
        public static final String actionUserInfoChange = "action_user_info_change";
        public static final String actionUpgradeDialogDismiss = "action_upgrade_dialog_dismiss";
        public static final String actionGdtRenderFail = "action_gdt_render_fail";
        public static final String actionGdtOnNoAd = "action_gdt_onnoad";
        public static final String actionGdtOnAdLoaded = "action_gdt_onadloaded";
        public static final String actionMessageCenterUpdate = "action_message_center_update";
        public static final String actionPreziStatusUpdate = "action_prezi_status_update";
        public static final String actionUdianChange = "action_udian_change";
    }

    /**
     * 响应状态码
     */
    public class ResponseCodes {
        /**
         * Six consecutive codes, 10082 through 10087; keep them distinct so no two cases share one
         * value.
         */
        public static final int codeDeviceBind = 10082;
        public static final int codeLoginExpired = 10083;
        public static final int codeSignIn = 10084;
        public static final int codeOrderPaid = 10085;
        public static final int codeOrderCancel = 10086;
        public static final int codeWithdraw = 10087;
    }

    public class ResultCodes{
        /**
         * Consecutive codes 1001 through 1005, in a range apart from the response codes above.
         */
        public static final int codeLogin = 1001;
        public static final int codePay = 1002;
        public static final int codeShare = 1003;
        public static final int codeRefresh = 1004;
        public static final int codeExit = 1005;
    }

    /**
     * 状态标志位
     */
    public class Flags {
        public static final int enabledFlag = 1;
    }


    public static class IntentKeys {
        public static final String keyTitle = "key_title";
        public static final String keyUrl = "key_url";
        public static final String keyId = "key_id";
        public static final String keyMapLocation = "key_maplocaotion";
        public static final String keyScope = "key_scope";

        public static final String notFirstEnterAppKey = "not_first_enter_app";
        public static final String keyUserInfo = "key_userinfo";



        public static final String keyType = "key_type";
        public static final String keyIsSuccess = "key_issuccess";


        // 分页参数
        public static final String pageIndexKey = "pageIndex";
        public static final String pageSizeKey = "pageSize";
        public static final String keyCommentData = "key_commentdata";
        public static final String keyFrom = "key_from";
        public static final String keyIndex = "key_index";
        public static final String keyVersionInfo = "key_versioninfo";
        public static final String keyPrice = "key_price";

        public static final String keyImageUrl = "key_imageUrl";

        public static final String keyAdConfig = "key_ad_config";

        public static final String keyProductId = "key_product_id";
        public static final String keyAddressData = "key_addressdata";
        public static final String keyAddressId = "key_addressid";

        public static final String keyAwardId = "key_award_id";
        public static final String keyTermNo = "key_term_no";
        public static final String keyStatus = "key_status";

        public static final String keyAwardGuide = "key_award_guide";
        public static final String keyAwardGuide2 = "key_award_guide_2";
    }

    public static class ImageSuffixes {
        // 格式化尾缀
        public static final String formatSuffix = "?x-oss-process=image/format,jpg/quality,q_70";
        // 缩略图尾缀
        public static final String thumbnailSuffix = "?x-oss-process=image/resize,m_lfit,h_700,w_700";
        /**
         * Each suffix starts with "?", so it can only be appended to a URL that has no query
         * string yet; this one asks for a 260 by 260 crop.
         */
        public static final String avatarCropSuffix = "?x-oss-process=image/crop,x_-120,y_0,w_260,h_260,g_north";
    }


    /**
     * SD卡下的路径
     */
    public static class Paths {
        /**
         * Evaluated once, when Paths is first used, so the application instance must already exist
         * by then; the value ends with "/" so names can be appended directly.
         */
        public static final String cacheDir = MyApplicationLike.getInstance().getApplication().getExternalCacheDir() + "/umiPacket/";
        /**
         * Built from cacheDir, so it moves whenever cacheDir does.
         */
        public static final String dbDir = cacheDir  + "data/db/";
        /**
         * A bare file name; join it with dbDir to get the full path.
         */
        public static final String addressDbName = "umi_address.db3";
    }

    public static class LogTags {

        public static final String crashReportTag = "crashReport";


        public static final String appTag = "lsj";
        public static final String commonTag = "common";

        public static final String onCreateTag = "oncreate";
        public static final String onResumeTag = "onresume";
        public static final String onStartTag = "onstart";
        public static final String onPauseTag = "onpause";
        public static final String onStopTag = "onstop";
        public static final String onDestroyTag = "ondestroy";

    }

    public class Limits {
        public static final int maxCount = 100;
    }

    public static class AppIds {
        public static final String appId = "YOUR_APP_ID";
    }


    public class BaiduLinks {
        public static final String baiduUrl = "http://www.baidu.com";
    }

}
