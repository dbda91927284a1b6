/*
 * Applies the app's chosen language and then refreshes static string fields to match. initLanguage
 * reads the per-user choice from Hawk (1 for traditional Chinese, 2 for English, -1 for unset).
 * When the choice is unset, it derives one from a saved or system Locale. It then sets
 * GlobalUtils.isFanti and isEnglish. initAppLanguage turns those flags into en_US, zh_HK or zh_CN
 * and applies that locale as the default and to the resources. reloadStrings then refills each
 * static field of GlobleStaticString from the string resource of the same name.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.StringRes;

import com.example.commonlib.R;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.Locale;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class GJHHelper {


    private Context mContext;
    public GJHHelper(Context context) {
        this.mContext = context;
    }

    public static void reloadStrings(Context context) {
        Field[] fields = GlobleStaticString.class.getDeclaredFields();
        for (Field f : fields) {
            try {
                String str = getLocalString(context, f.getName());
                // The target argument is ignored for static fields, so this works only for static
                // String fields; a name with no matching resource stores "".
                f.set(GlobleStaticString.class, str);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getLocalString(Context context, String name) {
        String str = "";
        try {
            // Looks the name up in the commonlib R.string class, so a field name missing there is
            // logged and yields "".
            Field field = R.string.class.getDeclaredField(name);
            int f = field.getInt(R.string.class);
            str = context.getResources().getString(f);
        } catch (NoSuchFieldException e) {
            Log.e("LTZ", "name:" + name);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Resolves a drawable whose name is the value of a string resource, so translations can point
     * at different images; getIdentifier returns 0 when no match exists, and -1 means an exception
     * occurred.
     */
    public static int getLocalDrawableId(Context context, @StringRes int resId) {
        int drawableId = -1;
        try {
            Resources resources = context.getResources();
            String name = context.getString(resId);
            drawableId = resources.getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawableId;
    }


    public static void initAppLanguage(Context context) {
        initAppLanguage(context, false);
    }
    public static void initAppLanguage(Context context, boolean init) {
        if (context == null) {
            return;
        }
        Locale dataLocale;
        // isEnglish is checked first, so it wins if both flags are true.
        if (GlobalUtils.isEnglish) {
            dataLocale = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());

        } else {
            String region = GlobalUtils.isFanti ? "HK" : "CN";
            dataLocale = new Locale("zh", region);
        }
        Locale.setDefault(dataLocale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = dataLocale;
        // Must run before reloadStrings so that the reflected lookups read strings in the new
        // locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        reloadStrings(context);
        //强制横屏标记为false，不横屏
        if (init)
            GlobalUtils.goLandscape = false;
    }

    public static void initLanguage(Context context) {
        // The key includes GlobalUtils.uid, so each user keeps a separate setting, and uid must be
        // set before this call.
        int language = Hawk.get("LANGUAGE_TYPE" + GlobalUtils.uid, -1);//uid区分获取用户语言切换设置
        //选择语言为繁体的存入该变量
        GlobalUtils.isFanti = (language == 1);
        GlobalUtils.isEnglish = (language == 2);
        //如果还为默认，则获取系统语言
        if (language == -1) {
            //此处支持简体、繁体，其他默认英语
            Locale locale = Hawk.get("sysLocal", null);
            if (locale == null) {
                locale = Locale.getDefault();//返回系统当前区域语言信息
            }
            String languageTag = Locale.getDefault().toLanguageTag();
            String country = locale.getCountry();
            // Traditional script is detected only through "Hant" in the locale's variant.
            boolean isServerFanti = locale.getVariant().contains("Hant");
            if ("HK".equals(country) || "TW".equals(country) || "MO".equals(country)) {
                //香港-中文-繁体（汉字字符处理影响）,暂时兼容不理
            }
            Log.d("jumper", "languageTag:" + languageTag + "Country:" + country);

            // Any non-Chinese language sets English; isFanti stays false from the earlier
            // assignment.
            if ("zh".equals(locale.getLanguage())) { //设备默认语言为中文
                if (isServerFanti) {
                    //手机设置为繁体
                    GlobalUtils.isFanti = true;
                    GlobalUtils.isEnglish = false;
                } else {
                    GlobalUtils.isFanti = false;
                    GlobalUtils.isEnglish = false;
                }
            } else {
                //非中文默认英文
                GlobalUtils.isEnglish = true;
            }
        }
        GJHHelper.initAppLanguage(context);
    }


}
