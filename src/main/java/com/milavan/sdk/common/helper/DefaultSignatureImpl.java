/*
 * Signs request parameters with a shared secret. The string to sign is the secret, then TopUtil's
 * serialization of the parameters, then the secret again. That string is MD5-hashed as UTF-8 and
 * hex-encoded by TopUtil. Because the parameters come in a TreeMap, keys are visited in sorted
 * order, so equal maps give equal signatures.
 */
package com.milavan.sdk.common.helper;

import com.milavan.sdk.common.util.TopUtil;

import java.security.MessageDigest;
import java.util.TreeMap;

public class DefaultSignatureImpl implements ISignature{

    /**
     * Placed at both ends of the signed string.
     */
    private String secret;

    public DefaultSignatureImpl(String secret) {
        this.secret = secret;
    }

    @Override
    public String getSign(TreeMap<String, String> bizProperties) {
        String sign = null;
        StringBuffer query = new StringBuffer(secret);
        // The buffer already holds the leading secret. The returned buffer is the one used from
        // here on; a null result skips hashing, and getSign then returns null.
        query = TopUtil.getBeforeSign(bizProperties, query);
        if (query != null) {
            query.append(secret);
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bytes = md.digest(query.toString().getBytes("utf-8"));
                sign = TopUtil.byte2hex(bytes);
            } catch (Exception ex) {
                throw new RuntimeException("sign error !");
            }
        }

        return sign;
    }
}
