// Stand-in for the Chainway SDK's OnUhfWorkStateListener: told when the scanner service's UHF work state changes.
package com.rscja.scanner;

public interface OnUhfWorkStateListener {
}
