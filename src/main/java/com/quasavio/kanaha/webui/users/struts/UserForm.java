package com.quasavio.kanaha.webui.users.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for one user: the sign-in name (the form's name) and password, the person's names and
 * contact data, the customer and the roles chosen.
 */
public class UserForm extends BaseForm {

    public static final String USER_FORM = "userForm";

    private String password = null;
    private String firstName = null;
    private String lastName = null;
    private String homePhone = null;
    private String businessPhone = null;
    private String mobilePhone = null;
    private String email = null;
    private String address = null;
    private int customerId = 0;
    private List roles = new ArrayList();

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * The role names chosen; the action adds the posted roles to this list.
     */
    public List getRoles() {
        return roles;
    }

    /**
     * Empties the roles before each request's values are set, so a save holds only the roles
     * posted with it.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        roles.clear();
    }
}
