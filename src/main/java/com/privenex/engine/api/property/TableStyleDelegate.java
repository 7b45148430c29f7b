/*
 * Applies or clears a table style through EvInterface.getInterface(). Doc types other than 2 call
 * ISetTableStyleInfo, while type 2 and reset rewrite the current table's info.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class TableStyleDelegate extends BaseEngineAPI {
    
    public void setTableStyle(int want, int ref, int att) {
        if(getDocType() != 2){
            EvInterface.getInterface().ISetTableStyleInfo(want, ref, att);
        } else {            
            // Type 2 ignores want. The current ID and name are read first so that ISetTableInfo
            // keeps them.
            EV.TABLE_INFO tableInfo = EvInterface.getInterface().EV().getTableInfo();
            EvInterface.getInterface().IGetTableInfo(tableInfo);
            EvInterface.getInterface().ISetTableInfo(tableInfo.nID, tableInfo.szTableName, ref, att);
        }
    }
    
    public void resetTableStyle() {
        EV.TABLE_INFO tableInfo = EvInterface.getInterface().EV().getTableInfo();
        EvInterface.getInterface().IGetTableInfo(tableInfo);
        // Style ref 0 is written and the existing style attributes are kept.
        EvInterface.getInterface().ISetTableInfo(tableInfo.nID, tableInfo.szTableName, 0, tableInfo.nTableStyleAtt);
    }
    
}
