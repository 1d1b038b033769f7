/*
 * Implements ApplicantRepository as a thin layer over ApplicantRemoteSource, where nearly every
 * method forwards its arguments unchanged and returns the remote result. There are three
 * exceptions. First, three MRTD-related methods all call remote.submitMrtdData, each filling just
 * one of mrzLines, kinegramSession and mrzErrors and passing null for the other two. Second,
 * getPoaStepSettings converts the remote reply into a PoaStepSettings through
 * PoaStepSettingsMapper. Third, uploadDocumentFile supplies an extra trailing null. The only state
 * is the remote reference, so any required call order comes from the remote source and server.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.ApplicantUpdateResult
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.SimpleResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.SupportedDocument
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingsMapper
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import java.io.File
import java.io.InputStream

/**
 * remote is the sole dependency. No method here catches anything, so exceptions thrown by the
 * remote source reach the caller unchanged.
 */
internal class RealApplicantRepository(private val remote: ApplicantRemoteSource) : ApplicantRepository {

    /**
     * Unlike submitMrtdData, this method accepts null for imageId, country and idDocType and
     * passes those nulls straight through.
     */
    override suspend fun submitMrtdError(
        imageId: String?,
        country: String?,
        idDocType: String?,
        error: MRTDError
    ): SimpleResponse {
        // The single error is wrapped in a one-element list, so an error whose value is "E" goes
        // out as mrzErrors = ["E"], with no MRZ lines and no kinegram session.
        return remote.submitMrtdData(
            imageId = imageId,
            country = country,
            idDocType = idDocType,
            mrzLines = null,
            kinegramSession = null,
            mrzErrors = listOf(error.value)
        )
    }

    override suspend fun getSupportedDocuments(): List<SupportedDocument> {
        return remote.getSupportedDocuments()
    }

    override suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse {
        return remote.applyVideoIdent(applicantId)
    }

    /**
     * The remote reply is mapped before returning, so callers receive the PoaStepSettings model
     * rather than the wire response. An exception from either the fetch or the mapper reaches the
     * caller.
     */
    override suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettings {
        return PoaStepSettingsMapper.map(
            remote.getPoaStepSettings(
                poaStepSettingId
            )
        )
    }

    override suspend fun skipEkyc(applicantId: String): EkycSkipResponse {
        return remote.skipEkyc(applicantId)
    }

    /**
     * Returns the untyped map exactly as the remote source gives it.
     */
    override suspend fun getLocationInfo(applicantId: String): Map<String, Any?> {
        return remote.getLocationInfo(applicantId)
    }

    override suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse {
        return remote.getQuestionnaire(questionnaireId)
    }

    override suspend fun confirmVideoIdent(applicantId: String): SimpleResponse {
        return remote.confirmVideoIdent(applicantId)
    }

    override suspend fun uploadDocumentStream(
        applicantId: String,
        country: String,
        stream: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): DocumentUploadResponse {
        // The stream parameter is passed on as inputStream. This method neither reads nor closes
        // the stream, so its lifetime stays with the caller.
        return remote.uploadDocumentStream(
            applicantId = applicantId,
            country = country,
            inputStream = stream,
            identityType = identityType,
            side = side,
            headers = headers,
            idDocSetType = idDocSetType
        )
    }

    /**
     * Returns Unit, and nothing from the remote call is passed back.
     */
    override suspend fun linkImage(applicantId: String, imageId: Int) {
        remote.linkImage(applicantId, imageId)
    }

    override suspend fun updateFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>?,
    ): ApplicantUpdateResult.ApplicantUpdateInfo {
        // unsetFields stays a list at this level, and null is forwarded as is.
        return remote.updateFields(applicantId, fields, unsetFields)
    }

    override suspend fun updateApplicantInfo(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomField>,
        unsetFields: List<String>?,
    ): ApplicantUpdateResult {
        return remote.updateApplicantInfo(applicantId, email, phone, customFields, unsetFields)
    }

    override suspend fun uploadDocumentFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): DocumentUploadResponse {
        // The arguments are positional, so they must stay in the remote method's parameter order.
        // The final null fills an eighth parameter that this repository never sets.
        return remote.uploadDocumentFile(
            applicantId,
            country,
            file,
            identityType,
            side,
            headers,
            idDocSetType,
            null
        )
    }

    /**
     * Sends the MRZ lines with kinegramSession and mrzErrors set to null, so each call carries one
     * kind of MRTD payload.
     */
    override suspend fun submitMrtdData(
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): SimpleResponse {
        return remote.submitMrtdData(
            imageId = imageId,
            country = country,
            idDocType = idDocType,
            mrzLines = data,
            kinegramSession = null,
            mrzErrors = null
        )
    }

    /**
     * Sends the kinegram session id through the same submitMrtdData call, with mrzLines and
     * mrzErrors set to null.
     */
    override suspend fun submitKinegramSession(
        imageId: String,
        country: String,
        idDocType: String,
        kinegramSessionId: String
    ): SimpleResponse {
        return remote.submitMrtdData(
            imageId = imageId,
            country = country,
            idDocType = idDocType,
            mrzLines = null,
            kinegramSession = kinegramSessionId,
            mrzErrors = null
        )
    }

    /**
     * Returns the untyped map from the remote source without parsing it.
     */
    override suspend fun uploadImageBytes(
        applicantId: String,
        data: ByteArray
    ): Map<String, Any?> {
        return remote.uploadImageBytes(applicantId, data)
    }

    override suspend fun skipLocationInfo(): SimpleResponse {
        return remote.skipLocationInfo()
    }

    /**
     * Here idDocSetType is a plain string, not the DocumentType used by the upload methods.
     */
    override suspend fun submitEkyc(
        applicantId: String,
        idDocSetType: String,
        data: EkycSubmitRequest,
    ): EkycResponse {
        return remote.submitEkyc(applicantId, idDocSetType, data)
    }

    /**
     * Forwards applicantId, confirmationId and data in the order the remote method takes them.
     */
    override suspend fun confirmEkyc(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest,
    ): EkycResponse {
        return remote.confirmEkyc(applicantId, confirmationId, data)
    }
}
