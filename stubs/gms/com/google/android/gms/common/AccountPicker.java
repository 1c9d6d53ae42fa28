/*
 * Passes every argument to the platform's account chooser, where the library opens its own Play
 * services picker.
 */
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the sign-in library's account picker (sign-in services are not rebuilt): hands on
 * to the platform's account chooser.
 */
public final class AccountPicker {
    @SuppressWarnings("deprecation")
    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
                                                String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                                                String descriptionOverrideText, String addAccountAuthTokenType,
                                                String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes,
                alwaysPromptForAccount, descriptionOverrideText, addAccountAuthTokenType,
                addAccountRequiredFeatures, addAccountOptions);
    }
}
