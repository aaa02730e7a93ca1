/*
 * Listener for the identifier SDK that reads the supplier's OAID and publishes it to
 * OaidHelper.oaid only if isValidOaid accepts it. An invalid value leaves the previous one in
 * place, and the logged value is whatever the field holds.
 */
package com.zeus.core.impl.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zeus.log.api.LogUtils;

class OaidListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        LogUtils.d(OaidHelper.TAG, "[MdidSdk OnSupport] isSupport=" + isSupport);
        try {
            if (idSupplier != null && idSupplier.getOAID() != null) {
                if (OaidHelper.isValidOaid(idSupplier.getOAID())) {
                    OaidHelper.oaid = idSupplier.getOAID();
                }
                LogUtils.d(OaidHelper.TAG, "[MdidSdk OnSupport success] oaid=" + OaidHelper.oaid);
            } else {
                LogUtils.w(OaidHelper.TAG, "[MdidSdk OnSupport failed] idSupplier or oaid is null.");
            }
        } catch (Exception e) {
            // Exceptions from the supplier are logged and swallowed rather than propagated to the
            // caller of OnSupport.
            LogUtils.w(OaidHelper.TAG, "[MdidSdk OnSupport exception] " + e.getMessage());
        }
    }
}
