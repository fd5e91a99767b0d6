// Stand-in for the Alibaba SecurityGuard. Its protected key image and signer are not to be had (and
// no key is made up): getting the manager always fails with a SecException.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public abstract class SecurityGuardManager {

    public static final int ERROR_NOT_AVAILABLE = 123;

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        throw new SecException("SecurityGuard is not available", ERROR_NOT_AVAILABLE);
    }

    public abstract ISecureSignatureComponent getSecureSignatureComp();

    public abstract IStaticDataStoreComponent getStaticDataStoreComp();
}
