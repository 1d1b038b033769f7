/*
 * Re-exports the primary and secondary descriptors of GrpcStatus, read once when this class
 * initializes.
 */
package com;

public final class DescriptorHolder {
   public static final DescriptorRegistry.Descriptor firstDescriptor = GrpcStatus.primaryDescriptor;
   public static final DescriptorRegistry.Descriptor secondDescriptor = GrpcStatus.secondaryDescriptor;
}
