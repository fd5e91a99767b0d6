// Stand-in for the SNBC label printer SDK (com.snbc.sdk): continuous or gapped label stock.
package com.snbc.sdk.barcode.enumeration;

public enum PaperMode {
    Continue, NotContinue
}
