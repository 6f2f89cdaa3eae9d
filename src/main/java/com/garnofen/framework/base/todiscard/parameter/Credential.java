package com.garnofen.framework.base.todiscard.parameter;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.resource.spi.security.GenericCredential;
import javax.resource.spi.security.PasswordCredential;

/**
 * Wraps a connector-architecture PasswordCredential and an X.509 certificate, and bases equality
 * and hashing only on the password credential. equals and hashCode read the credential that
 * getPasswordCredential last built and stored.
 */
public class Credential implements GenericCredential,Serializable{

    private PasswordCredential passwordCredential;

    private X509Certificate certificate;

    public Credential() {
    }

    public PasswordCredential getPasswordCredential(String username, char[] password){
        passwordCredential = new PasswordCredential(username, password);
        return passwordCredential;
    }

    /**
     * Copies the certificate from the given ClientInfo into this object and returns it; with a
     * null argument it returns the certificate stored before, if any.
     */
    public X509Certificate getX509CertificateFromReq(ClientInfo clientInfo){
        if(null!=clientInfo) {
            certificate=clientInfo.getX509();
        }
        return certificate;
    }



    public boolean equals(Object other) {
        // A non-Credential argument is compared as null, so it matches only under
        // PasswordCredential's own rules for null.
        return passwordCredential.equals(other instanceof Credential ? ((Credential) other).passwordCredential : null);
    }

    public int hashCode() {
        return passwordCredential.hashCode();
    }

    /**
     * All three GenericCredential methods here return null, so mechanism type, name and data are
     * not supplied through this class.
     */
    public String getMechType() {
        return null;
    }

    public String getName() {
        return null;
    }

    public byte[] getCredentialData() throws javax.resource.spi.SecurityException {
        return null;
    }

}
