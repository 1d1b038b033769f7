/*
 * Gathers, in one final class, the instance providers and nested Bindings objects that a long list
 * of graph interfaces rely on, and exposes each of them as a public field. No methods are declared
 * here. Other code reads these fields straight from the component object, so every reader of a
 * field shares the same reference. Final fields are fixed once construction completes. Non-final
 * ones can be swapped later, so a caller that keeps a provider it read earlier may hold a
 * different reference from later readers.
 */
package com;

import org.jetbrains.annotations.NotNull;

// Holds the providers behind the graph interfaces it implements.
@ComponentScope
public final class AppComponent implements AlbatrossGraph, AntelopeGraph, BadgerGraph, BeaverGraph, BisonGraph,
        BobcatGraph, BuffaloGraph, CamelGraph, CaribouGraph, CheetahGraph, CobraGraph, CondorGraph, CougarGraph,
        CoyoteGraph, CraneGraph, DingoGraph, DolphinGraph, EagleGraph, EgretGraph, ElkGraph, FalconGraph,
        FerretGraph, RemoteConfigProvider, FinchGraph, FlamingoGraph, FoxGraph, GazelleGraph, GeckoGraph,
        GibbonGraph, GiraffeGraph, GopherGraph, GorillaGraph, GrouseGraph, HareGraph, HawkGraph, HedgehogGraph,
        PageCacheFactories, HeronGraph, AuthModule, HippoGraph, HornetGraph, HyenaGraph, IbexGraph, IbisGraph,
        IguanaGraph, ImpalaGraph, JackalGraph, JaguarGraph, KestrelGraph, KoalaGraph, LemurGraph, LeopardGraph,
        LionGraph, LlamaGraph, LynxGraph, MacawGraph, MagpieGraph, MallardGraph, MarmotGraph, MartenGraph,
        MeerkatGraph, MinkGraph, MoleGraph, MongooseGraph, MooseGraph, NarwhalGraph, NewtGraph, OcelotGraph,
        OctopusGraph, OkapiGraph, OrcaGraph, OspreyGraph, OstrichGraph, OtterGraph, OwlGraph, PandaGraph,
        PantherGraph, ParrotGraph, PelicanGraph, PenguinGraph, PheasantGraph, PigeonGraph, PuffinGraph, PumaGraph,
        PythonGraph, QuailGraph, RabbitGraph, RaccoonGraph, RavenGraph, ReindeerGraph, RobinGraph,
        SalamanderGraph, SealGraph, SharkGraph, SkunkGraph, SlothGraph, SparrowGraph, SquirrelGraph, StorkGraph,
        SwanGraph {
    /**
     * The amber group is not final, like the azure, coral, crimson and violet groups and the first
     * three golden fields. Any holder of this component may assign a new provider at any time.
     * Code that must see replacements should read the field each time rather than keep its own
     * copy.
     */
    @NotNull
    public InstanceProvider amberAspenProvider;
    @NotNull
    public InstanceProvider amberBirchProvider;
    @NotNull
    public InstanceProvider amberCedarProvider;
    @NotNull
    public InstanceProvider amberElmProvider;
    @NotNull
    public InstanceProvider amberLarchProvider;
    @NotNull
    public InstanceProvider amberMapleProvider;
    @NotNull
    public InstanceProvider amberOakProvider;
    @NotNull
    public InstanceProvider amberPineProvider;
    @NotNull
    public InstanceProvider amberSpruceProvider;
    @NotNull
    public InstanceProvider amberWillowProvider;
    @NotNull
    public InstanceProvider azureAspenProvider;
    @NotNull
    public InstanceProvider azureBirchProvider;
    @NotNull
    public InstanceProvider azureCedarProvider;
    @NotNull
    public InstanceProvider azureElmProvider;
    @NotNull
    public InstanceProvider azureLarchProvider;
    @NotNull
    public InstanceProvider azureMapleProvider;
    @NotNull
    public InstanceProvider azureOakProvider;
    @NotNull
    public InstanceProvider azurePineProvider;
    @NotNull
    public InstanceProvider azureSpruceProvider;
    @NotNull
    public InstanceProvider azureWillowProvider;
    /**
     * Each prefix group uses the same ten suffixes in the same order, aspen through willow.
     * Keeping that order makes a skipped or duplicated entry easy to spot when a provider is
     * added.
     */
    @NotNull
    public InstanceProvider coralAspenProvider;
    @NotNull
    public InstanceProvider coralBirchProvider;
    @NotNull
    public InstanceProvider coralCedarProvider;
    @NotNull
    public InstanceProvider coralElmProvider;
    @NotNull
    public InstanceProvider coralLarchProvider;
    @NotNull
    public InstanceProvider coralMapleProvider;
    @NotNull
    public InstanceProvider coralOakProvider;
    @NotNull
    public InstanceProvider coralPineProvider;
    @NotNull
    public InstanceProvider coralSpruceProvider;
    @NotNull
    public InstanceProvider coralWillowProvider;
    /**
     * The crimson providers follow the same mutable pattern. Replacing one affects every later
     * read through this component, but not callers that already took the old reference.
     */
    @NotNull
    public InstanceProvider crimsonAspenProvider;
    @NotNull
    public InstanceProvider crimsonBirchProvider;
    @NotNull
    public InstanceProvider crimsonCedarProvider;
    @NotNull
    public InstanceProvider crimsonElmProvider;
    @NotNull
    public InstanceProvider crimsonLarchProvider;
    @NotNull
    public InstanceProvider crimsonMapleProvider;
    @NotNull
    public InstanceProvider crimsonOakProvider;
    @NotNull
    public InstanceProvider crimsonPineProvider;
    @NotNull
    public InstanceProvider crimsonSpruceProvider;
    @NotNull
    public InstanceProvider crimsonWillowProvider;
    /**
     * goldenAspenProvider, goldenBirchProvider and goldenCedarProvider stay reassignable. The rest
     * of the golden group, from goldenElmProvider on, is final, so only these three golden fields
     * can be replaced after construction.
     */
    @NotNull
    public InstanceProvider goldenAspenProvider;
    /**
     * authBindings is typed by the nested Bindings of AuthModule, one of the interfaces this class
     * implements. Unlike the other Bindings fields it is not final, so it can be replaced after
     * construction.
     */
    @NotNull
    public AuthModule.Bindings authBindings;
    @NotNull
    public InstanceProvider goldenBirchProvider;
    @NotNull
    public InstanceProvider goldenCedarProvider;
    /**
     * From here through tealOakProvider every field is final. Java requires each one to be
     * definitely assigned exactly once before any constructor completes, and afterwards every read
     * returns that same reference. primaryArgument and secondaryArgument share the
     * ComponentArgument type, so only their names tell them apart.
     */
    @NotNull
    public final ComponentArgument primaryArgument;
    @NotNull
    public final ComponentArgument secondaryArgument;
    /**
     * The five ModuleHolder fields also share one type. Code that picks one must use the right
     * name, because the compiler cannot catch a mix-up by type.
     */
    @NotNull
    public final ModuleHolder firstModule;
    @NotNull
    public final ModuleHolder secondModule;
    @NotNull
    public final ModuleHolder thirdModule;
    @NotNull
    public final ModuleHolder fourthModule;
    @NotNull
    public final ModuleHolder fifthModule;
    /**
     * albatrossBindings and ibisBindings hold nested Bindings types of interfaces this class
     * implements. Being final, they stay the same objects for the component's whole life.
     */
    @NotNull
    public final AlbatrossGraph.Bindings albatrossBindings;
    @NotNull
    public final IbisGraph.Bindings ibisBindings;
    @NotNull
    public final InstanceProvider goldenElmProvider;
    @NotNull
    public final InstanceProvider goldenLarchProvider;
    @NotNull
    public final InstanceProvider goldenMapleProvider;
    @NotNull
    public final InstanceProvider goldenOakProvider;
    @NotNull
    public final InstanceProvider goldenPineProvider;
    @NotNull
    public final InstanceProvider goldenSpruceProvider;
    @NotNull
    public final InstanceProvider goldenWillowProvider;
    @NotNull
    public final InstanceProvider indigoAspenProvider;
    @NotNull
    public final InstanceProvider indigoBirchProvider;
    @NotNull
    public final InstanceProvider indigoCedarProvider;
    @NotNull
    public final InstanceProvider indigoElmProvider;
    @NotNull
    public final InstanceProvider indigoLarchProvider;
    @NotNull
    public final InstanceProvider indigoMapleProvider;
    @NotNull
    public final InstanceProvider indigoOakProvider;
    @NotNull
    public final InstanceProvider indigoPineProvider;
    @NotNull
    public final InstanceProvider indigoSpruceProvider;
    @NotNull
    public final InstanceProvider indigoWillowProvider;
    @NotNull
    public final InstanceProvider ivoryAspenProvider;
    /**
     * pageCacheBindings and the later pageCacheExtraBindings are two distinct nested types of
     * PageCacheFactories. As final fields, both must be assigned for the component to be
     * constructed.
     */
    @NotNull
    public final PageCacheFactories.Bindings pageCacheBindings;
    @NotNull
    public final InstanceProvider ivoryBirchProvider;
    @NotNull
    public final InstanceProvider ivoryCedarProvider;
    /**
     * remoteConfigBindings pairs with remoteConfigExtraBindings further down. Both are nested
     * types of RemoteConfigProvider, which this class implements.
     */
    @NotNull
    public final RemoteConfigProvider.Bindings remoteConfigBindings;
    @NotNull
    public final InstanceProvider ivoryElmProvider;
    @NotNull
    public final InstanceProvider ivoryLarchProvider;
    @NotNull
    public final HornetGraph.Bindings hornetBindings;
    @NotNull
    public final InstanceProvider ivoryMapleProvider;
    @NotNull
    public final InstanceProvider ivoryOakProvider;
    @NotNull
    public final InstanceProvider ivoryPineProvider;
    @NotNull
    public final InstanceProvider ivorySpruceProvider;
    @NotNull
    public final InstanceProvider ivoryWillowProvider;
    @NotNull
    public final InstanceProvider jadeAspenProvider;
    @NotNull
    public final InstanceProvider jadeBirchProvider;
    @NotNull
    public final InstanceProvider jadeCedarProvider;
    @NotNull
    public final InstanceProvider jadeElmProvider;
    @NotNull
    public final InstanceProvider jadeLarchProvider;
    @NotNull
    public final InstanceProvider jadeMapleProvider;
    /**
     * walrusBindings is typed by a nested type of WalrusGraph, which is not among the interfaces
     * this class implements. The component only stores this object.
     */
    @NotNull
    public final WalrusGraph.Bindings walrusBindings;
    @NotNull
    public final InstanceProvider jadeOakProvider;
    @NotNull
    public final InstanceProvider jadePineProvider;
    @NotNull
    public final InstanceProvider jadeSpruceProvider;
    @NotNull
    public final InstanceProvider jadeWillowProvider;
    @NotNull
    public final InstanceProvider lilacAspenProvider;
    @NotNull
    public final InstanceProvider lilacBirchProvider;
    @NotNull
    public final InstanceProvider lilacCedarProvider;
    @NotNull
    public final InstanceProvider lilacElmProvider;
    @NotNull
    public final InstanceProvider lilacLarchProvider;
    @NotNull
    public final InstanceProvider lilacMapleProvider;
    @NotNull
    public final InstanceProvider lilacOakProvider;
    @NotNull
    public final InstanceProvider lilacPineProvider;
    @NotNull
    public final InstanceProvider lilacSpruceProvider;
    @NotNull
    public final InstanceProvider lilacWillowProvider;
    @NotNull
    public final InstanceProvider oliveAspenProvider;
    @NotNull
    public final InstanceProvider oliveBirchProvider;
    @NotNull
    public final InstanceProvider oliveCedarProvider;
    @NotNull
    public final InstanceProvider oliveElmProvider;
    @NotNull
    public final InstanceProvider oliveLarchProvider;
    @NotNull
    public final InstanceProvider oliveMapleProvider;
    @NotNull
    public final InstanceProvider oliveOakProvider;
    @NotNull
    public final HawkGraph.Bindings hawkBindings;
    @NotNull
    public final InstanceProvider olivePineProvider;
    @NotNull
    public final InstanceProvider oliveSpruceProvider;
    @NotNull
    public final InstanceProvider oliveWillowProvider;
    @NotNull
    public final InstanceProvider pearlAspenProvider;
    @NotNull
    public final InstanceProvider pearlBirchProvider;
    @NotNull
    public final InstanceProvider pearlCedarProvider;
    @NotNull
    public final InstanceProvider pearlElmProvider;
    @NotNull
    public final RemoteConfigProvider.ExtraBindings remoteConfigExtraBindings;
    @NotNull
    public final InstanceProvider pearlLarchProvider;
    @NotNull
    public final InstanceProvider pearlMapleProvider;
    @NotNull
    public final InstanceProvider pearlOakProvider;
    @NotNull
    public final InstanceProvider pearlPineProvider;
    @NotNull
    public final InstanceProvider pearlSpruceProvider;
    @NotNull
    public final InstanceProvider pearlWillowProvider;
    @NotNull
    public final InstanceProvider rubyAspenProvider;
    @NotNull
    public final InstanceProvider rubyBirchProvider;
    @NotNull
    public final InstanceProvider rubyCedarProvider;
    @NotNull
    public final InstanceProvider rubyElmProvider;
    @NotNull
    public final InstanceProvider rubyLarchProvider;
    @NotNull
    public final InstanceProvider rubyMapleProvider;
    @NotNull
    public final InstanceProvider rubyOakProvider;
    @NotNull
    public final InstanceProvider rubyPineProvider;
    @NotNull
    public final InstanceProvider rubySpruceProvider;
    @NotNull
    public final InstanceProvider rubyWillowProvider;
    @NotNull
    public final InstanceProvider scarletAspenProvider;
    @NotNull
    public final InstanceProvider scarletBirchProvider;
    @NotNull
    public final InstanceProvider scarletCedarProvider;
    @NotNull
    public final InstanceProvider scarletElmProvider;
    @NotNull
    public final InstanceProvider scarletLarchProvider;
    @NotNull
    public final InstanceProvider scarletMapleProvider;
    @NotNull
    public final InstanceProvider scarletOakProvider;
    @NotNull
    public final InstanceProvider scarletPineProvider;
    @NotNull
    public final InstanceProvider scarletSpruceProvider;
    @NotNull
    public final InstanceProvider scarletWillowProvider;
    @NotNull
    public final InstanceProvider silverAspenProvider;
    @NotNull
    public final InstanceProvider silverBirchProvider;
    @NotNull
    public final InstanceProvider silverCedarProvider;
    @NotNull
    public final InstanceProvider silverElmProvider;
    /**
     * wombatBindings likewise belongs to WombatGraph, which this class holds a Bindings for but
     * does not implement.
     */
    @NotNull
    public final WombatGraph.Bindings wombatBindings;
    @NotNull
    public final InstanceProvider silverLarchProvider;
    @NotNull
    public final InstanceProvider silverMapleProvider;
    @NotNull
    public final InstanceProvider silverOakProvider;
    @NotNull
    public final InstanceProvider silverPineProvider;
    @NotNull
    public final InstanceProvider silverSpruceProvider;
    /**
     * pageCacheExtraBindings completes the PageCacheFactories pair started by pageCacheBindings.
     */
    @NotNull
    public final PageCacheFactories.ExtraBindings pageCacheExtraBindings;
    @NotNull
    public final InstanceProvider silverWillowProvider;
    @NotNull
    public final InstanceProvider tealAspenProvider;
    @NotNull
    public final InstanceProvider tealBirchProvider;
    @NotNull
    public final InstanceProvider tealCedarProvider;
    @NotNull
    public final InstanceProvider tealElmProvider;
    @NotNull
    public final InstanceProvider tealLarchProvider;
    @NotNull
    public final InstanceProvider tealMapleProvider;
    @NotNull
    public final InstanceProvider tealOakProvider;
    /**
     * tealPineProvider starts the last mutable run. It, tealSpruceProvider, tealWillowProvider and
     * every violet field can be reassigned, while tealAspenProvider through tealOakProvider above
     * are final.
     */
    @NotNull
    public InstanceProvider tealPineProvider;
    @NotNull
    public InstanceProvider tealSpruceProvider;
    @NotNull
    public InstanceProvider tealWillowProvider;
    @NotNull
    public InstanceProvider violetAspenProvider;
    @NotNull
    public InstanceProvider violetBirchProvider;
    @NotNull
    public InstanceProvider violetCedarProvider;
    @NotNull
    public InstanceProvider violetElmProvider;
    @NotNull
    public InstanceProvider violetLarchProvider;
    @NotNull
    public InstanceProvider violetMapleProvider;
    @NotNull
    public InstanceProvider violetOakProvider;
    /**
     * violetPineProvider is the last field. The violet group ends here without spruce or willow
     * entries, so code that expects the full ten-suffix set must not look for violetSpruceProvider
     * or violetWillowProvider.
     */
    @NotNull
    public InstanceProvider violetPineProvider;
}
