package com.ralnonix.emojimessenger.utilities;

/**
 * Holds only a lazy singleton with no state or behaviour; not thread-safe.
 */
public class InAppPurchase000 {
    private static InAppPurchase000 instance;
    public static InAppPurchase000 getInstance()
    {
        if (instance==null)
        {
            instance=new InAppPurchase000();
        }
        return instance;
    }
    private InAppPurchase000()
    {

    }
}
