/*
 * Value class for a Play Integrity token request that holds a nonce and an optional cloud project
 * number. equals accepts any IntegrityTokenRequest and compares through its accessors, so another
 * implementation with equal values counts as equal. hashCode and toString are built from the same
 * two fields.
 */
package com;

import com.google.android.play.core.integrity.IntegrityTokenRequest;

public final class IntegrityTokenRequestImpl extends IntegrityTokenRequest {
    public final String nonce;
    public final Long cloudProjectNumber;

    public IntegrityTokenRequestImpl(String nonce, Long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }

    @Override
    public final Long cloudProjectNumber() {
        return this.cloudProjectNumber;
    }

    @Override
    public final String nonce() {
        return this.nonce;
    }

    /**
     * The nonce must be non-null, because both this method and hashCode call methods on it. A null
     * project number equals only another null.
     */
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof IntegrityTokenRequest)) {
                return false;
            }
            IntegrityTokenRequest integrityTokenRequest = (IntegrityTokenRequest) obj;
            if (!this.nonce.equals(integrityTokenRequest.nonce())) {
                return false;
            }
            Long projectNumber = this.cloudProjectNumber;
            if (projectNumber == null) {
                if (integrityTokenRequest.cloudProjectNumber() != null) {
                    return false;
                }
            } else if (!projectNumber.equals(integrityTokenRequest.cloudProjectNumber())) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.nonce.hashCode();
        Long projectNumber = this.cloudProjectNumber;
        // Each field's hash is folded in with an XOR and a multiply by 1000003, and a final XOR
        // with 0 ends the chain. A null project number adds 0 as its term.
        return ((((hash ^ 1000003) * 1000003) ^ (projectNumber == null ? 0 : projectNumber.hashCode())) * 1000003) ^ 0;
    }

    public final String toString() {
        String nonceText = this.nonce;
        String projectNumberText = String.valueOf(this.cloudProjectNumber);
        StringBuilder sb = new StringBuilder("IntegrityTokenRequest{nonce=");
        sb.append(nonceText);
        sb.append(", cloudProjectNumber=");
        sb.append(projectNumberText);
        sb.append(", network=");
        // The network part is always printed as null. For example, nonce "abc" with no project
        // number gives IntegrityTokenRequest{nonce=abc, cloudProjectNumber=null, network=null}.
        sb.append((String) null);
        sb.append("}");
        return sb.toString();
    }
}
