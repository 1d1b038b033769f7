/*
 * Declares the Retrofit HTTP contract for applicant-related calls. Each suspend method maps one
 * endpoint: @Path values are substituted into the URL template, @Query values are appended to the
 * query string, and @Body objects are serialized by the converter the Retrofit instance is built
 * with. The endpoints cover questionnaires and applicant actions, applicant and fixed-info
 * updates, identifier confirmation (request, then verify), e-sign, eKYC, video ident and
 * agreements. Because the methods suspend and return body types directly, Retrofit throws an
 * HttpException on a non-2xx response rather than returning an error value. The interface holds no
 * state, so callers decide the order of the steps.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import retrofit2.http.Body
import com.ApplicantInfoRequest
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.ApplicantActionRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.SimpleResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AvailableLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse.ApplicantDataResult.ApplicantFixedInfoResult
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse.ApplicantDataResult.ApplicantStatusResult
import com.ixrevan.sns.internal.features.data.model.esign.EsignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.EsignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse

/**
 * Retrofit resolves a path that starts with "/" from the host root and drops any path part of the
 * base URL. A path without the slash is appended to the base URL's path. The two forms give the
 * same URL only when the base URL has no path, so keep each endpoint's form when moving or adding
 * calls.
 */
internal interface ApplicantRemoteService {

    /**
     * Returns a QuestionnaireResponse, the same result type used by updateApplicantActions and
     * getQuestionnaireById.
     */
    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun submitQuestionnaires(@Body data: QuestionnaireRequest): QuestionnaireResponse

    /**
     * Sends the action request as the body of a PATCH and parses the reply as a
     * QuestionnaireResponse.
     */
    @PATCH("/resources/applicantActions")
    suspend fun updateApplicantActions(@Body data: ApplicantActionRequest): QuestionnaireResponse

    @POST("/resources/sdk/applicant/nfc")
    suspend fun submitNfc(@Body data: NfcRequest): SimpleResponse

    /**
     * When unsetFields is null, Retrofit leaves the unsetFields query parameter out entirely. A
     * non-null value is sent as one string, so callers that need to name several fields must pack
     * them into it.
     */
    @PATCH("/resources/applicants")
    suspend fun updateApplicant(
        @Body data: ApplicantUpdateRequest,
        @Query("unsetFields") unsetFields: String?
    ): ApplicantStatusResult

    /**
     * No body is sent. Retrofit URL-encodes the applicant id into the path segment.
     */
    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setStatusPending(@Path("applicantId") applicantId: String): SimpleResponse

    /**
     * The reply is deserialized into a loose map rather than a typed model, so callers read its
     * fields by key.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun submitLocationInfo(
        @Path("applicantId") applicantId: String,
        @Body data: ApplicantInfoRequest
    ): Map<String, Any?>

    /**
     * The unsetFields rule matches updateApplicant: null omits the query parameter. The result
     * holds only the fixed-info part of the applicant.
     */
    @PATCH("/resources/applicants/{applicantId}/fixedInfo")
    suspend fun updateFixedInfo(
        @Path("applicantId") applicantId: String,
        @Body data: ApplicantInfoRequest,
        @Query("unsetFields") unsetFields: String?
    ): ApplicantFixedInfoResult

    /**
     * Only applicantId is substituted; the literal "-" segment is sent as written.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Body data: IdentifierConfirmationRequest
    ): IdentifierConfirmationResponse

    @POST("resources/applicantActions/{actionId}/agreement")
    suspend fun submitActionAgreement(
        @Path("actionId") actionId: String,
        @Body agreement: AgreementRequest
    ): ApplicantStatusResult


    /**
     * The code is sent as a query parameter, not in the body, so it becomes part of the request
     * URL.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierConfirmation(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierConfirmationResponse

    /**
     * This call takes no body. requestESign and confirmESign send their request objects, and all
     * three parse into ESignSubmissionResponse.
     */
    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(@Path("applicantId") applicantId: String): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: EsignRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: EsignConfirmRequest
    ): ESignSubmissionResponse

    /**
     * idDocSetType goes in the query string while the submission data is the JSON body. Because it
     * is non-null, the parameter is sent on every call.
     */
    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Query("idDocSetType") idDocSetType: String,
        @Body data: EkycSubmitRequest
    ): EkycResponse

    /**
     * confirmationId fills its own path segment after "confirm", alongside applicantId.
     */
    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest
    ): EkycResponse

    /**
     * Posts with no body and parses the reply as an EkycSkipResponse.
     */
    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): EkycSkipResponse

    /**
     * This is the action-scoped counterpart of setStatusPending and returns an
     * ApplicantStatusResult instead of a SimpleResponse.
     */
    @POST("/resources/applicantActions/{actionId}/review/status/pending")
    suspend fun setActionReviewPending(@Path("actionId") actionId: String): ApplicantStatusResult

    @GET("resources/applicants/{applicantId}/one")
    suspend fun getApplicantOne(@Path("applicantId") applicantId: String): ApplicantStatusResult

    /**
     * The id is substituted inside the "-;id=" segment. Retrofit URL-encodes it there like any
     * other path value, so reserved characters in an id are escaped.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaireById(@Path("questionnaireId") questionnaireId: String): QuestionnaireResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(@Path("poaStepSettingId") poaStepSettingId: String): PoaStepSettingResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/apply")
    suspend fun applyVideoIdent(@Path("applicantId") applicantId: String): VideoIdentApplyResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/confirm")
    suspend fun confirmVideoIdent(@Path("applicantId") applicantId: String): SimpleResponse

    /**
     * Uses the same request and response types as requestIdentifierConfirmation, but the call is
     * keyed by actionId.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestActionIdentifierConfirmation(
        @Path("actionId") actionId: String,
        @Body requestCode: IdentifierConfirmationRequest
    ): IdentifierConfirmationResponse


    /**
     * The first argument fills the {actionId} segment. As in verifyIdentifierConfirmation, the
     * code travels as a query parameter.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierConfirmation(
        @Path("actionId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierConfirmationResponse

    /**
     * Takes no arguments; the path is fixed.
     */
    @GET("resources/videoIdent/-/availableLanguages")
    suspend fun getAvailableLanguages(): AvailableLanguagesResponse

    /**
     * This is the applicant-level counterpart of submitActionAgreement, with the same body and
     * result types.
     */
    @POST("resources/applicants/{applicantId}/agreement")
    suspend fun submitAgreement(
        @Path("applicantId") applicantId: String,
        @Body agreement: AgreementRequest
    ): ApplicantStatusResult

    /**
     * Uses the same PATCH resource as updateApplicant but differs in three ways: the body type,
     * the lack of an unsetFields parameter and the full ApplicantDataResponse as result.
     */
    @PATCH("resources/applicants")
    suspend fun updateApplicantAndLanguage(
        @Body applicantAndLanguage: ApplicantInfoRequest
    ):  ApplicantDataResponse

    /**
     * Takes no arguments and sends no body.
     */
    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocationInfo(): SimpleResponse
}
