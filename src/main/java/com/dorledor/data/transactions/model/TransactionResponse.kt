/*
 * Models operation-history entries and entries that are still processing. Every field has a
 * default, so missing JSON keys decode without error. Status is not decoded as a plain enum but
 * through StatusSerializer: a known string becomes a Common entry and any other string is kept as
 * Extra, so an unfamiliar status is written back unchanged. DestinationAccount's tariffType is
 * Contextual, so the Json in use needs a TariffType serializer registered.
 */
package com.dorledor.data.transactions.model

import com.dorledor.accounts.models.TariffType
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * One operation of v6/operation-history: amounts (and the fee) are in units of 1/divisor of the
 * currency; the status is one of the common ones or another the server names (Extra).
 */
@Serializable
data class TransactionResponse(
    val id: Long = 0L,
    val accountId: Long = 0L,
    val compositeId: String = "",
    val type: Type? = null,
    val operationDirection: OperationDirection? = null,
    @Serializable(with = StatusSerializer::class)
    val status: Status = Status.Common.UNKNOWN,
    val date: String = "",
    val title: String? = null,
    val note: String? = null,
    val currency: String = "",
    val amount: Long = 0L,
    val divisor: Long = 100L,
    val fee: Long = 0L,
    val feeCurrency: String = "",
    val logo: String = "",
    val paymentSystemName: String = "",
    val comment: Comment? = null,
    val destinationAccount: DestinationAccount? = null,
    val sourceAccount: DestinationAccount? = null,
    val partnerId: Long = 0L,
    val accountNumber: Long = 0L,
    val typeCode: String = "",
    val updatedDate: String = "",
) {
    /**
     * Type defaults to null when absent. A type string not listed here still fails decoding unless
     * the Json coerces or ignores unknown values.
     */
    @Serializable
    enum class Type {
        @SerialName("deposit") DEPOSIT,
        @SerialName("withdrawal") WITHDRAWAL,
        @SerialName("transfer") TRANSFER,
        @SerialName("internal_transfer") INTERNAL_TRANSFER,
        @SerialName("partner_transfer") PARTNER_TRANSFER,
        @SerialName("dividend") DIVIDEND,
    }

    @Serializable
    enum class OperationDirection {
        @SerialName("inflow") INFLOW,
        @SerialName("outflow") OUTFLOW,
    }

    /**
     * fromString compares exactly, so "Accepted" becomes Extra("Accepted"), not ACCEPTED.
     */
    sealed interface Status {
        enum class Common(val value: String) : Status {
            NEW("new"),
            IN_PROGRESS("in_progress"),
            IN_PROGRESS_BY_VENDOR("in_progress_by_vendor"),
            ACCEPTED("accepted"),
            REJECTED("rejected"),
            /**
             * Also the value used when status is missing from the JSON.
             */
            UNKNOWN("unknown"),
        }

        /**
         * Holds any status outside Common; it is encoded back as the same string.
         */
        data class Extra(val value: String) : Status

        companion object {
            fun fromString(value: String): Status =
                Common.entries.firstOrNull { it.value == value } ?: Extra(value)
        }
    }

    @Serializable
    enum class CommentType {
        @SerialName("neutral") NEUTRAL,
        @SerialName("negative") NEGATIVE,
        /**
         * Has no SerialName, so only the text "UNKNOWN" decodes to it. It is the default when the
         * comment has no type.
         */
        UNKNOWN,
    }

    @Serializable
    data class Comment(val text: String = "", val type: CommentType = CommentType.UNKNOWN)

    /**
     * Shared by destinationAccount and sourceAccount; tariffType is NONE when absent.
     */
    @Serializable
    data class DestinationAccount(
        val id: Long = 0L,
        val name: String = "",
        @Contextual val tariffType: TariffType = TariffType.NONE,
    )
}

/** The status as its wire string. */
object StatusSerializer : KSerializer<TransactionResponse.Status> {
    /**
     * A primitive string descriptor, so formats write status as a plain string value.
     */
    override val descriptor = PrimitiveSerialDescriptor("TransactionResponse.Status", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TransactionResponse.Status =
        TransactionResponse.Status.fromString(decoder.decodeString())

    /**
     * The when covers both subtypes of the sealed Status, so a new subtype will not compile until
     * it is handled here.
     */
    override fun serialize(encoder: Encoder, value: TransactionResponse.Status) = encoder.encodeString(
        when (value) {
            is TransactionResponse.Status.Common -> value.value
            is TransactionResponse.Status.Extra -> value.value
        }
    )
}

/**
 * A deposit or withdrawal still being processed (v6/operation-history/processing).
 */
@Serializable
data class RecentTransactionResponse(
    val id: Long = 0L,
    val type: RecentTransactionType? = null,
    val status: Status = Status.UNKNOWN,
    val amount: Long = 0L,
    val divisor: Long = 100L,
    val currency: String = "",
) {
    @Serializable
    enum class RecentTransactionType {
        @SerialName("deposit") DEPOSIT,
        @SerialName("withdrawal") WITHDRAWAL,
    }

    /**
     * Unlike TransactionResponse.Status this is a plain enum: only these wire names decode, and
     * UNKNOWN is the default when status is missing.
     */
    @Serializable
    enum class Status {
        @SerialName("new") NEW,
        @SerialName("in_progress") IN_PROGRESS,
        @SerialName("in_progress_by_vendor") IN_PROGRESS_BY_VENDOR,
        UNKNOWN,
    }
}
