/*
 * Picks one email address from the device accounts for use as an account name. getAccounts fetches
 * the accounts, getAccountName filters their names through isValidEmail, lowercases them and ranks
 * them by domain, and isValidEmail does the regex check. Nothing is cached: each call queries the
 * AccountManager again.
 */
package com.cm.show.pages.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class AccountUtil {
    /**
     * Returns null rather than throwing when the account lookup fails, so callers must handle
     * null.
     */
    private static Account[] getAccounts(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = null;
        try {
            accounts = accountManager.getAccounts();
        } catch (Exception e) {
        }
        return accounts;
    }

    public static String getAccountName(Context context) {
        String[] accountStrs = null;
        Account[] accounts = getAccounts(context);
        if (accounts != null) {
            accountStrs = new String[accounts.length];
            for (int index = 0; index < accounts.length; index++) {
                accountStrs[index] = accounts[index].name;
            }
        }
        String tempName = "";
        String result = "";
        String vag_result = "";
        String yeh_result = "";
        if (accountStrs != null) {
            int count = accountStrs.length;
            for (int k = 0; k < count; k++) {
                String userName = accountStrs[k];
                // Empty names and names that fail isValidEmail are skipped and never reach
                // tempName.
                if (!TextUtils.isEmpty(userName)) {
                    if (isValidEmail(userName)) {
                        String user = userName.toLowerCase();
                        // Domain checks are substring matches on the lowercased name, not suffix
                        // checks. result, vag_result and yeh_result keep their first match, while
                        // tempName keeps the last address that fell through.
                        if ((TextUtils.isEmpty(result)) &&
                                (-1 != user.lastIndexOf("@gmail.com"))) {
                            result = user;
                        } else {
                            if ((TextUtils.isEmpty(vag_result)) &&
                                    (-1 != user.lastIndexOf("@hotmail.com"))) {
                                vag_result = user;
                            } else {
                                if ((TextUtils.isEmpty(yeh_result)) &&
                                        (-1 != user.lastIndexOf("@yahoo.com"))) {
                                    yeh_result = user;
                                } else {
                                    tempName = user;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The fallback chain runs only when no gmail address was found.
        if (TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(vag_result)) {
                result = vag_result;
            } else {
                if (!TextUtils.isEmpty(yeh_result)) {
                    result = yeh_result;
                } else {
                    if (!TextUtils.isEmpty(tempName)) {
                        result = tempName;
                    } else {
                        result = "";
                    }
                }
            }
        }
        return result;
    }

    public static boolean isValidEmail(String input) {
        boolean result = false;
        if ((input != null) && (input.contains("@"))) {
            try {
                // The pattern is compiled anew on each call. Any exception from compiling or
                // matching yields false.
                Pattern emailPattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
                result = emailPattern.matcher(input.trim()).matches();
            } catch (Exception e) {
                return false;
            }
        }
        return result;
    }
}
