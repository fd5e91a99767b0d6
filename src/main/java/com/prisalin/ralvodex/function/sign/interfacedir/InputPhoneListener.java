/*
 * InputPhoneFragment calls inputPhoneSure only after validation, and calls clickCancel on a
 * confirmed delete or on missing arguments.
 */
package com.prisalin.ralvodex.function.sign.interfacedir;

public interface InputPhoneListener {

    void inputPhoneSure(String className, String mailno, String phone, int pos, int groupPos);

    void clickCancel();

}
