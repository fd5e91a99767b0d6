// Stand-in for the UT analytics request signer (no request is signed or sent).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
