package com.milavan.sdk.im.template.orm;

import com.litesuits.orm.LiteOrm;
import com.milavan.sdk.CourierSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The courier's message templates in the SDK's database.
 */
public class DelivererMsgTemplateStore {

    static final String DB_NAME = "courier_data.db";

    private final LiteOrm liteOrm;

    public DelivererMsgTemplateStore() {
        liteOrm = LiteOrm.newSingleInstance(CourierSDK.instance().getApplicationContext(), DB_NAME);
    }

    /**
     * Deletes the stored copies of the server's template.
     */
    public void delete(long templateId) {
        List<DelivererMsgTemplate> matches = new ArrayList<>();
        for (DelivererMsgTemplate template : liteOrm.query(DelivererMsgTemplate.class)) {
            if (template.templateId == templateId) {
                matches.add(template);
            }
        }
        if (!matches.isEmpty()) {
            liteOrm.delete(matches);
        }
        liteOrm.close();
    }
}
