package com.milavan.sdk.im.template.orm;

import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A message template of the courier, kept in the SDK's database.
 */
@k("deliverer_msg_template")
public class DelivererMsgTemplate {

    @j(AssignType.AUTO_INCREMENT)
    @c("_id")
    public long id;

    /**
     * The template's id on the server.
     */
    @c("template_id")
    public long templateId;

    @c("title")
    public String title;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DelivererMsgTemplate)) {
            return false;
        }
        DelivererMsgTemplate other = (DelivererMsgTemplate) o;
        return templateId == other.templateId && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        return (int) (templateId ^ (templateId >>> 32)) * 31 + (title == null ? 0 : title.hashCode());
    }
}
