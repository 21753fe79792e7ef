/*
 * Implements every callback as an empty body, so a subclass overrides only the registration
 * results it needs and ignores the rest.
 */
package com.obteria.sdk.inter;

import com.obteria.sdk.bean.FastRegistBean;

public class RegistCallbackViewAbstart implements RegistCallbackView {
    @Override
    public void registCallback(String res_JSON) {

    }

    @Override
    public void registFail() {

    }

    public void fastRegistCallback(FastRegistBean.FastRegistData fastRegistjson) {

    }

    @Override
    public void fastRegistCallback(String res_JSON) {

    }
}
