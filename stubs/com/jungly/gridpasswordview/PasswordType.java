// Stand-in for GridPasswordView PasswordType: the kind of characters the password takes.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER
}
