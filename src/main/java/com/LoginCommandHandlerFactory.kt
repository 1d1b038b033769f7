/*
 * Builds a new LoginCommandHandler on each invoke by pulling one instance from each of its six
 * providers and passing them to the constructor.
 */
package com

@Keep2
public class LoginCommandHandlerFactory(
	private val clientProvider: Provider<RegistrationApi>,
	private val resourcesProvider: Provider<ResourceProvider>,
	private val userRepositoryProvider: Provider<UserInfoFlow>,
	private val retryDelayProvider: Provider<RefreshOtpTimerScope>,
	private val configProvider: Provider<RegistrationDataStore>,
	private val serviceLocatorProvider: Provider<EventBus>,
) : Provider<LoginCommandHandler> {
	override fun invoke(): LoginCommandHandler {
		val client = clientProvider.invoke()
		val resources = resourcesProvider.invoke()
		val userRepository = userRepositoryProvider.invoke()
		val serviceLocator = serviceLocatorProvider.invoke()
		val config = configProvider.invoke()
		val retryDelay = retryDelayProvider.invoke()

		// Arguments are positional, in the constructor's order rather than the field order: config
		// first, then client, resources, serviceLocator, retryDelay and userRepository.
		return LoginCommandHandler(config, client, resources, serviceLocator, retryDelay, userRepository)
	}
}
