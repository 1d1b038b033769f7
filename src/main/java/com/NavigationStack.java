/*
 * Navigation state is a list snapshot held in outerStack, and stackFlow exposes it read-only.
 * update copies the current snapshot into a StackState and hands it to the block through a
 * RootScope. Scoped push, pop and replace calls then swap state.stack for new lists. Because the
 * block may run several times under contention, it should only act on the scope it is given.
 * currentScreen and onScreenShown read state and log without mutating it.
 */
package com;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the back-stack as a flow of immutable list snapshots.
 *
 * All mutations go through [update], which applies a copy-on-write change to the stack list
 * and retries until the compare-and-set succeeds. Two DSL scopes are exposed:
 * - [RootScope] — typed push/pop/replace for top-level [DestinationContent] screens.
 * - [ScopedStack] — typed push/pop/replace for a specific [Event] kind;
 *   created via [RootScope.routes].
 *
 * Pass an optional [NavigationLogger] to log navigation events.
 */
public final class NavigationStack {

	@Nullable
	public final NavigationLogger logger;

	@NotNull
	public final AppCoroutineScope outerStack;

	@NotNull
	public final ReplayFlowHolder stackFlow;

	public NavigationStack(@NotNull DestinationContent initial, @Nullable NavigationLogger logger) {
		this.logger = logger;
		// The stack starts as a one-item list holding the initial screen.
		this.outerStack = FlowFactory.create(Collections.singletonList(initial));
		this.stackFlow = StateFlows.asReadOnly(outerStack);
	}

	@NotNull
	public final DestinationContent currentScreen() {
		// Scans from the tail and returns the last DestinationContent. For example, [A, r1, r2]
		// with only A a DestinationContent returns A.
		List<? extends Event> stack = (List<? extends Event>) outerStack.getValue();
		ListIterator<? extends Event> lastIter = stack.listIterator(stack.size());
		while (lastIter.hasPrevious()) {
			Event last = lastIter.previous();
			if (last instanceof DestinationContent) {
				return (DestinationContent) last;
			}
		}
		CollectionErrors.noSuchElement("List contains no element matching the predicate.");
		return null;
	}

	public final void update(@NotNull Function1<? super RootScope, Unit> block) {
		AppCoroutineScope flow;
		Object prevValue;
		StackState state;
		// Each retry re-reads the flow and re-runs the block on a fresh StackState, so work from a
		// failed attempt is discarded.
		do {
			flow = this.outerStack;
			prevValue = flow.getValue();
			List<? extends Event> stack = (List<? extends Event>) prevValue;
			state = new StackState();
			state.stack = stack;
			block.invoke(new RootScope(state));
			// If the block leaves the stack empty, or CollectionsKt.K of it is not a
			// DestinationContent, PopLastItem is logged. The result is then rebuilt from the
			// pre-block snapshot with CollectionsKt.g0(stack, 1).
			if (state.stack.isEmpty() || !(CollectionsKt.K(state.stack) instanceof DestinationContent)) {
				NavigationLogger value = this.logger;
				if (value != null) {
					value.logEvent(NavigationEvents.Reason.PopLastItem);
				}
				state.stack = CollectionsKt.g0(stack, 1);
			}
		} while (!flow.compareAndSet(prevValue, state.stack));
	}

	public final void updateWithScope(@NotNull Function1<? super ScopedStack<RouteAction>, Unit> block) {
		update(new CallbackAdapter(block, 2));
	}

	public final void onScreenShown(@NotNull Event destinationKey) {
		NavigationLogger nav = this.logger;
		if (nav != null) {
			StringBuilder sb = new StringBuilder();
			// An unregistered class yields an empty name, so the log line becomes " shown" and
			// lastShown becomes "".
			ScreenDescriptor descriptor = nav.screens.get(ClassKeys.of(destinationKey.getClass()));
			String p0 = descriptor != null ? descriptor.name() : null;
			if (p0 == null) {
				p0 = "";
			}
			nav.lastShown = p0;
			sb.append(p0);
			sb.append(" shown");
			nav.log(sb.toString());
		}
	}

	public final void clearAll() {
		update(new ClearAllAction(0));
	}

	/**
	 * Typed back-stack operations scoped to a single [Event] kind [T].
	 *
	 * Sub-scopes ([isSubScope] = true) operate on the run of matching items at the tail of the
	 * stack; the root scope considers the whole stack.
	 */
	public class ScopedStack<T extends Event> {

		@NotNull
		public final StackState state;

		@NotNull
		public final ScreenClass kClass;

		public final boolean isSubScope;

		public ScopedStack(@NotNull StackState state, @NotNull ScreenClass kClass) {
			this.state = state;
			this.kClass = kClass;
			// Only the DestinationContent key gives a root scope. Any other class makes this a
			// sub-scope.
			this.isSubScope = !kClass.equals(ClassKeys.of(DestinationContent.class));
		}

		// flags: bit 1 sets inclusive, bit 2 clears toFirst, bit 4 uses an always-true predicate.
		public static void pop(ScopedStack scope, Function1 predicate, int flags) {
			// For example, replaceAll passes 5, which means inclusive with an always-true
			// predicate, searched from the first match. replaceLast passes 7, which adds a search
			// from the end.
			int result = 0;
			boolean toFirst = true;
			boolean inclusive;
			if ((flags & 1) != 0) {
				inclusive = true;
			} else {
				inclusive = false;
			}
			if ((flags & 2) != 0) {
				toFirst = false;
			}
			if ((flags & 4) != 0) {
				predicate = new AlwaysTrue(1);
			}
			boolean subScope = scope.isSubScope;
			StackState state = scope.state;
			ScreenClass kClass = scope.kClass;
			NavigationLogger logger = scope.outer().logger;
			if (logger != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("pop(inclusive = ");
				sb.append(inclusive);
				sb.append(", toFirst = ");
				sb.append(toFirst);
				sb.append(", isSubScope = ");
				sb.append(subScope);
				sb.append(")");
				logger.log(sb.toString());
			}
			// The root scope searches the whole stack. A sub-scope narrows the search to the run
			// of kClass items at the tail.
			List slice = state.stack;
			tail: {
				if (subScope) {
					if (!slice.isEmpty()) {
						// Walks back while items match kClass. If every item matches, the whole
						// list goes through CollectionsKt.m0. Otherwise next steps back over the
						// first non-match, and count is the length of the matching tail. For
						// example, [D, r1, r2] gives count 2 and the slice [r1, r2].
						ListIterator fromEnd = slice.listIterator(slice.size());
						do {
							if (!fromEnd.hasPrevious()) {
								slice = CollectionsKt.m0(slice);
								break tail;
							}
						} while (kClass.isInstance((Event) fromEnd.previous()));
						fromEnd.next();
						int count = slice.size() - fromEnd.nextIndex();
						if (count == 0) {
							slice = EmptyListHolder.INSTANCE;
						} else {
							ArrayList<Object> taken = new ArrayList<>(count);
							while (fromEnd.hasNext()) {
								taken.add(fromEnd.next());
							}
							slice = taken;
						}
					} else {
						slice = EmptyListHolder.INSTANCE;
					}
				}
			}
			// result becomes the index within the slice of the chosen kClass item that the
			// predicate accepts, or -1 if none is accepted.
			found: {
				if (!toFirst) {
					ListIterator fromEnd = slice.listIterator(slice.size());
					while (fromEnd.hasPrevious()) {
						Event e = (Event) fromEnd.previous();
						if (kClass.isInstance(e)) {
							SchemaHelper.record(kClass, e);
							if ((Boolean) predicate.invoke(e)) {
								// After previous, nextIndex equals the index of the element just
								// returned.
								result = fromEnd.nextIndex();
								break found;
							}
						}
					}
				} else {
					for (Event event : (List<Event>) slice) {
						if (kClass.isInstance(event)) {
							SchemaHelper.record(kClass, event);
							if ((Boolean) predicate.invoke(event)) {
								break found;
							}
						}
						// Counts every element, matching or not, so result is the element's index
						// when the loop breaks.
						result++;
					}
				}
				result = -1;
			}
			// An empty slice leaves the stack untouched and only logs EmptyBackstack.
			if (slice.isEmpty()) {
				if (logger != null) {
					logger.logEvent(NavigationEvents.Reason.EmptyBackstack);
					return;
				}
			} else {
				if (result != -1) {
					// Keeps the items before the slice plus those before the match, and also the
					// match itself when not inclusive. For example, [D, r1, r2] with slice [r1,
					// r2] and r1 matched inclusively gives 3 - 2 + 0 = 1.
					int keepCount = state.stack.size() - slice.size() + (!inclusive ? result + 1 : result);
					state.stack = CollectionsKt.g0(state.stack, keepCount);
					return;
				}
				// No accepted item means the stack is left unchanged and NoDestination is logged.
				if (logger != null) {
					logger.logEvent(NavigationEvents.Reason.NoDestination);
				}
			}
		}

		public final void push(@NotNull T... events) {
			NavigationLogger logger = NavigationStack.this.logger;
			boolean subScope = this.isSubScope;
			if (logger != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("push(isSubScope = ");
				sb.append(subScope);
				sb.append(")");
				String eventsPrefix = sb.toString();
				// Only the log uses this copy. Each event is listed by its registered screen name,
				// or an empty string if none.
				Event[] events2 = Arrays.copyOf(events, events.length);
				ArrayList screenNames = new ArrayList(events2.length);
				for (Event event : events2) {
					StringBuilder sb2 = new StringBuilder();
					ScreenDescriptor screen2 = logger.screens.get(ClassKeys.of(event.getClass()));
					String str = screen2 != null ? screen2.name() : null;
					if (str == null) {
						str = "";
					}
					sb2.append(str);
					screenNames.add(sb2.toString());
				}
				StringBuilder logMsg = new StringBuilder();
				logMsg.append(eventsPrefix);
				logMsg.append(" ");
				logMsg.append(screenNames);
				logger.log(logMsg.toString());
			}
			// An empty push changes nothing and only logs EmptyDestList.
			if (events.length == 0) {
				if (logger != null) {
					logger.logEvent(NavigationEvents.Reason.EmptyDestList);
				}
				return;
			}
			StackState stackState = this.state;
			// In the root scope, everything after the last DestinationContent is cut off before
			// the push. For example, [D, r1] is cut with g0(stack, 1). If no DestinationContent
			// exists, rootIdx stays -1 and nothing is cut.
			if (!subScope) {
				List<? extends Event> stack = stackState.stack;
				ListIterator<? extends Event> iterator = stack.listIterator(stack.size());
				while (true) {
					int rootIdx;
					if (iterator.hasPrevious()) {
						if (!(iterator.previous() instanceof DestinationContent)) {
							continue;
						}
						rootIdx = iterator.nextIndex();
					} else {
						rootIdx = -1;
					}
					if (rootIdx != -1 && rootIdx != stackState.stack.size() - 1) {
						stackState.stack = CollectionsKt.g0(stackState.stack, rootIdx + 1);
					}
					break;
				}
			}
			else if (events.length == 1) {
				// A single sub-scope event whose class equals that of CollectionsKt.Q of the stack
				// is dropped as SameScreen.
				if (!stackState.stack.isEmpty()) {
					Event first = CollectionsKt.Q(stackState.stack);
					if (first.getClass() == events[0].getClass()) {
						if (logger != null) {
							logger.logEvent(NavigationEvents.Reason.SameScreen);
						}
						return;
					}
				}
			}
			// A new list is built instead of adding to the old one. This keeps the snapshot that
			// update compares against unchanged.
			Collection<? extends Event> stack2 = stackState.stack;
			ArrayList stack3 = new ArrayList(stack2.size() + events.length);
			stack3.addAll(stack2);
			CollectionHelpers.addAll(stack3, events);
			stackState.stack = stack3;
		}

		public final void replaceAll(@NotNull T... events) {
			NavigationLogger logger = NavigationStack.this.logger;
			if (logger != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("replaceAll(isSubScope = ");
				sb.append(this.isSubScope);
				sb.append(")");
				logger.log(sb.toString());
			}
			if (events.length == 0) {
				if (logger != null) {
					logger.logEvent(NavigationEvents.Reason.EmptyDestList);
				}
			} else {
				// Removes everything from the first kClass item in the slice onward, then pushes
				// the replacements. In the root scope, [D1, D2] gives keepCount 0.
				pop(this, null, 5);
				push(Arrays.copyOf(events, events.length));
			}
		}

		public final void replaceLast(@NotNull T... newEvents) {
			NavigationLogger logger = NavigationStack.this.logger;
			if (logger != null) {
				logger.log("replaceLast");
			}
			// Removes the last kClass item and everything after it. With no new events, the pop
			// still happens and push only logs EmptyDestList.
			pop(this, null, 7);
			push(Arrays.copyOf(newEvents, newEvents.length));
		}

		private NavigationStack outer() {
			return NavigationStack.this;
		}
	}

	/** Mutable holder for the stack list while an update is applied. */
	public static final class StackState {

		/**
		 * Each operation swaps in a new list rather than mutating this one.
		 */
		@NotNull
		public List<? extends Event> stack;
	}

	/** Root-scope view of the stack — exposes [routes] to enter a typed [ScopedStack]. */
	public final class RootScope extends ScopedStack<DestinationContent> {

		public RootScope(@NotNull StackState initial) {
			super(initial, ClassKeys.of(DestinationContent.class));
		}

		/**
		 * The RouteAction scope shares this StackState, so its changes land in the same update
		 * attempt.
		 */
		public final void routes(@NotNull Function1<? super ScopedStack<RouteAction>, Unit> block) {
			ScreenClass kClass = ClassKeys.of(RouteAction.class);
			block.invoke(new ScopedStack<RouteAction>(this.state, kClass));
		}
	}
}
