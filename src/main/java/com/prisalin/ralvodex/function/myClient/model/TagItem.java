/*
 * Tag value made of an id and a name, meant to be compared by content. equals and hashCode both
 * use the two fields and treat null safely, so instances can act as set elements or map keys while
 * neither field changes.
 */
package com.prisalin.ralvodex.function.myClient.model;

public class TagItem {
    private String id;
    private String tagName;

    public TagItem() {
    }

    /**
     * The parameters come name first, then id, the reverse of the field order, so swapped
     * arguments compile silently.
     */
    public TagItem(String tagName, String id) {
        this.id = id;
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a TagItem, even with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        TagItem tagItem = (TagItem) o;

        if (getId() != null ? !getId().equals(tagItem.getId()) : tagItem.getId() != null)
            return false;
        // Two nulls count as a match, so new TagItem(null, "1") equals another new TagItem(null,
        // "1").
        return getTagName() != null ? getTagName().equals(tagItem.getTagName()) : tagItem.getTagName() == null;

    }

    @Override
    public int hashCode() {
        // Null fields add 0, so two items whose id and tagName are both null hash to 0, in line
        // with equals.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getTagName() != null ? getTagName().hashCode() : 0);
        return result;
    }
}
