/*
 * Struts form bean adding a VLAN id, default 0, to what BaseForm provides; SparePoolAction reads
 * and sets it.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/* 
 * Form bean for spare pool functionality.
 * 
 */
public class SparePoolForm extends BaseForm {

	public static final String SPARE_POOL_FORM = "sparePoolForm";
   protected int vlanId=0;

   public int getVlanId() {
      return vlanId;
   }

   public void setVlanId(int vlanId) {
      this.vlanId = vlanId;
   }
   
}
