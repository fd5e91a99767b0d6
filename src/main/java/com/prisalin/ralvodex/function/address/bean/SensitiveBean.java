/*
 * Holds one sensitive word as a plain string property.
 */
package com.prisalin.ralvodex.function.address.bean;

public class SensitiveBean
{
    private String sensitive;

    public String getSensitive()
    {
        return sensitive;
    }

    public void setSensitive(String sensitive)
    {
        this.sensitive = sensitive;
    }
}
