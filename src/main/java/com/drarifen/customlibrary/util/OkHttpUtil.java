/*
 * vertify accepts a reply only when its code is the string "1"; for any other code it shows the
 * server's message as a toast if there is one.
 */
package com.drarifen.customlibrary.util;

import com.drarifen.customlibrary.entity.BaseBean;

public class OkHttpUtil {
    public static boolean vertify(BaseBean<?> bean) {
        if (bean != null && "1".equals(bean.getCode())) return true;
        if (bean != null && !VertifyUtil.isEmpty(bean.getMsg())) ToastUtil.show(bean.getMsg());
        return false;
    }

    /**
     * The text is passed back unchanged.
     */
    public static String getResult(String text) {
        return text;
    }
}
