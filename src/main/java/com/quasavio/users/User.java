package com.quasavio.users;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user of the program as a user factory keeps it: the sign-in name and password, the person's
 * names and contact data, the customer the user belongs to and the role names granted.
 */
public class User implements Serializable {

    private String name;
    private String password;
    private String firstName;
    private String lastName;
    private String homePhone;
    private String businessPhone;
    private String mobilePhone;
    private String email;
    private String address;
    private int customerId;
    private boolean firstLogin;
    private List roles = new ArrayList();

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * The first and last name joined by a blank, or the sign-in name when neither is set.
     */
    public String getFullName() {
        StringBuffer sb = new StringBuffer();
        if (firstName != null && firstName.length() > 0) {
            sb.append(firstName);
        }
        if (lastName != null && lastName.length() > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName);
        }
        return sb.length() > 0 ? sb.toString() : name;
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

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * The role names granted to the user; callers change the list in place.
     */
    public List getRoles() {
        return roles;
    }

    public boolean isInRole(String role) {
        return role != null && roles.contains(role);
    }

    public String toString() {
        return name;
    }
}
