/*
 * Refund application form: guardian and child identity details, photos of household registers, id
 * cards and birth certificate, the payer's bank card and id, payment proofs, and a free-text
 * explanation.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class RefundSubmitBean implements Serializable {
    private String guardianName;
    private String guardianIdcard;
    private String guardianRelation;
    private String guardianPhone;
    private String guardianIdcardInhand;
    private String childName;
    private String childIdcard;
    private String guardianHouseholdRegisterPhoto;
    private String guardianIdcardPhoto1;
    private String guardianIdcardPhoto2;
    private String childHouseholdRegisterPhoto;
    private String childIdcardPhoto1;
    private String childIdcardPhoto2;
    private String childBirthCertificate;
    private String payerBankCard;
    private String payerIdcard;
    /**
     * The two proof fields are lists, so several bank statement or app record photos can go with
     * one form; Java serialization also needs each list instance to be serializable.
     */
    private List<String> payBankStatementPhoto;
    private List<String> payAppRecordPhoto;
    private String otherExplain;
}
