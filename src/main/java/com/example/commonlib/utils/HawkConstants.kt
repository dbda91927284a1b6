package com.example.commonlib.utils

/**
 * These strings are used as storage keys: changing one orphans values saved under the old string,
 * and each must stay unique so entries do not collide.
 */
const val LAST_STAY_AT = "lastStayAt"  //滞留时间
const val MODE = "mode" //录歌模式
const val YIDIAO_TYPE = "yidiaoType" //移调参数
const val DELAY_TYPE = "delayType"  //回放延时
const val DELAY_TIME = "delayTime"  //回放延时时间
const val TOKEN = "token" //token
const val USERID = "userId" //用户id
const val PHONE = "phone" //手机号
const val NICKNAME = "nickname" //昵称
const val SYS_LOCAL = "sysLocal" //语言环境
const val SHOW_GUIDE_PLAY = "showGuidePlay" //是否显示选近教唱引导
const val SHOW_GUIDE_SING = "showGuideSing" //是否显示跟唱引导
const val SHOW_GUIDE_SING_JIANYI = "showGuideSingjianyi" //是否显示歌词界面建议引导
const val SHOW_GUIDE_PLAY_JIANYI = "showGuidePlayJianyi" //是否显示角色选择界面跟唱按钮建议引导
const val JIEPAI_OPTIONS1 = "jiepaioptions1"  //韵律打分
const val JIEPAI_OPTIONS2 = "jiepaioptions2"  //杆位打分
const val M3U8_LUR = "m3u8LUR"    // 分辨率
const val WIFI_IP = "WIFI_IP"    // WIFI 的ip
const val DEVICE_TOKEN = "deviceToken"    // 设备token
const val HAS_CONFIRM = "hasconfirm" //是否阅读过用户协议
