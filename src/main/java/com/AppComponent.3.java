/*
 * Builds a registry that maps class keys to factories. createRegistry reads the object held in
 * context.instance once. It casts that object to 33 factory-group interfaces in turn and wraps it
 * in one nested factory per key class, creating 93 entries. The entries go into a LinkedHashMap,
 * so iteration follows insertion order, and the map is handed to a new Factory. AppComponent
 * implements every group interface that createRegistry casts to, so an AppComponent stored as
 * context.instance passes every cast. The constructor only stores its two references, and no
 * factory exists until createRegistry is called.
 */
package com;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * A final component type that implements many *Dependencies and *Factories interfaces at once.
 * Each of its 33 *Factories interfaces is the target of at least one cast in createRegistry, and
 * none of the *Dependencies interfaces is referenced there. Those casts are checked only at run
 * time. If a *Factories interface were removed from this list, an AppComponent placed in
 * context.instance would make createRegistry throw ClassCastException at the first entry that
 * needs that interface, not at compile time.
 */
@ComponentMarker
public final class AppComponent implements AgateDependencies, AlabasterDependencies, AmethystDependencies,
        BasaltDependencies, BerylDependencies, CalciteDependencies, ChestnutFactories, CarnelianDependencies,
        ChalkDependencies, CobaltDependencies, CopperDependencies, CoralDependencies, MapleFactories,
        CorundumDependencies, DiamondDependencies, EmeraldDependencies, FeldsparDependencies, BirchFactories,
        FlintDependencies, GarnetDependencies, GraniteDependencies, GraphiteDependencies, GypsumDependencies,
        HematiteDependencies, JadeiteDependencies, SerpentineDependencies, JetDependencies, LarchFactories,
        KyaniteDependencies, LapisDependencies, HollyFactories, LimestoneDependencies, MagnetiteDependencies,
        MalachiteDependencies, MarbleDependencies, MicaDependencies, ObsidianDependencies, OnyxDependencies,
        OlivineDependencies, PerliteDependencies, PeridotDependencies, PumiceDependencies, PyriteDependencies,
        QuartzDependencies, RutileDependencies, SandstoneDependencies, SapphireDependencies, ShaleDependencies,
        SlateDependencies, SpinelDependencies, TalcDependencies, TopazDependencies, TourmalineDependencies,
        TurquoiseDependencies, ZirconDependencies, ZincDependencies, NickelDependencies, SilverDependencies,
        GoldDependencies, IronDependencies, TinDependencies, LeadDependencies, PlatinumDependencies,
        OakFactories, AspenFactories, CedarFactories, PoplarFactories, HazelFactories, RowanFactories,
        HemlockFactories, WillowFactories, CypressFactories, FirFactories, MagnoliaFactories, JuniperFactories,
        RedwoodFactories, SycamoreFactories, YewFactories, LindenFactories, ElmFactories, HawthornFactories,
        PalmFactories, SequoiaFactories, AshFactories, PineFactories, WalnutFactories, AlderFactories,
        LaurelFactories, BeechFactories, TitaniumDependencies, ChromeDependencies, BronzeDependencies,
        BrassDependencies, SteelDependencies, QuartziteDependencies, DolomiteDependencies, SpruceFactories,
        GneissDependencies, SchistDependencies, OliveFactories {
    // The context whose instance field supplies the object behind every registry factory. It is
    // final, so the reference stays fixed for this component's lifetime. However, createRegistry
    // reads instance afresh on each call, so a later call sees whatever instance holds at that
    // moment.
    @NotNull
    public final ComponentReference context;
    // Stored together with context at construction and final afterwards. createRegistry does not
    // read it, so registry contents depend only on context.instance.
    @NotNull
    public final ProviderSource providerSource;

    // Stores both references as given. The @NotNull annotations state the contract to callers and
    // tools, but this constructor runs no check of its own. Construction does no other work: no
    // map or factory is created here.
    public AppComponent(@NotNull ComponentReference context, @NotNull ProviderSource providerSource) {
        this.context = context;
        this.providerSource = providerSource;
    }

    // Maps each class key to a factory that is backed by this component.
    public final Factory createRegistry() {
        // Each call builds a new map and new factory objects, so two calls return registries that
        // share no entries. The initial size of 93 matches the number of put calls below, which is
        // one per key class. Because the map is linked, iteration order is the order of these
        // statements, not sorted by name.
        LinkedHashMap map = HashMaps.newLinkedHashMap(93);
        // Each entry follows the same three steps: derive the key from a class literal, view the
        // component through one group interface, and store a new nested factory built on that
        // view. For example, a later lookup under ClassKeys.of(Albatross.class) reaches the
        // AlbatrossFactory below, which holds context.instance typed as AlderFactories.
        ClassKey albatrossKey = ClassKeys.of(Albatross.class);
        // Read once and reused by every cast below, so all 93 factories wrap the same object even
        // if context.instance is reassigned while the method runs. Casting a reference does not
        // copy it, so each factory shares that object rather than holding its own copy.
        Object component = context.instance;
        // The cast throws ClassCastException if the object does not implement AlderFactories.
        // Because the steps run in order, a failing cast aborts the whole method and no Factory is
        // returned; entries already put into the local map are then lost with it.
        AlderFactories albatrossGroup = (AlderFactories) component;
        // AlderFactories backs the most entries of any group: 13 key classes in all, from
        // Albatross to Starling. One group interface can therefore supply several nested
        // factories, each constructed here with the same object.
        map.put(albatrossKey, new AlderFactories.AlbatrossFactory(albatrossGroup));
        ClassKey avocetKey = ClassKeys.of(Avocet.class);
        BirchFactories avocetGroup = (BirchFactories) component;
        // BirchFactories backs only this Avocet entry. The group a key uses comes from the nested
        // factory class named in each statement, not from the key's place in the list.
        map.put(avocetKey, new BirchFactories.AvocetFactory(avocetGroup));
        ClassKey bitternKey = ClassKeys.of(Bittern.class);
        AlderFactories bitternGroup = (AlderFactories) component;
        // A group cast repeats for each entry that needs it rather than being shared. This makes
        // each three-line step independent, so a step can be moved, added or removed without
        // touching the others.
        map.put(bitternKey, new AlderFactories.BitternFactory(bitternGroup));
        ClassKey buntingKey = ClassKeys.of(Bunting.class);
        CedarFactories buntingGroup = (CedarFactories) component;
        map.put(buntingKey, new CedarFactories.BuntingFactory(buntingGroup));
        ClassKey buzzardKey = ClassKeys.of(Buzzard.class);
        CypressFactories buzzardGroup = (CypressFactories) component;
        map.put(buzzardKey, new CypressFactories.BuzzardFactory(buzzardGroup));
        ClassKey canaryKey = ClassKeys.of(Canary.class);
        ElmFactories canaryGroup = (ElmFactories) component;
        map.put(canaryKey, new ElmFactories.CanaryFactory(canaryGroup));
        ClassKey cardinalKey = ClassKeys.of(Cardinal.class);
        ElmFactories cardinalGroup = (ElmFactories) component;
        map.put(cardinalKey, new ElmFactories.CardinalFactory(cardinalGroup));
        ClassKey condorKey = ClassKeys.of(Condor.class);
        FirFactories condorGroup = (FirFactories) component;
        map.put(condorKey, new FirFactories.CondorFactory(condorGroup));
        ClassKey cormorantKey = ClassKeys.of(Cormorant.class);
        HazelFactories cormorantGroup = (HazelFactories) component;
        map.put(cormorantKey, new HazelFactories.CormorantFactory(cormorantGroup));
        ClassKey craneKey = ClassKeys.of(Crane.class);
        HemlockFactories craneGroup = (HemlockFactories) component;
        map.put(craneKey, new HemlockFactories.CraneFactory(craneGroup));
        ClassKey crowKey = ClassKeys.of(Crow.class);
        AlderFactories crowGroup = (AlderFactories) component;
        map.put(crowKey, new AlderFactories.CrowFactory(crowGroup));
        ClassKey cuckooKey = ClassKeys.of(Cuckoo.class);
        JuniperFactories cuckooGroup = (JuniperFactories) component;
        map.put(cuckooKey, new JuniperFactories.CuckooFactory(cuckooGroup));
        ClassKey curlewKey = ClassKeys.of(Curlew.class);
        LarchFactories curlewGroup = (LarchFactories) component;
        map.put(curlewKey, new LarchFactories.CurlewFactory(curlewGroup));
        ClassKey doveKey = ClassKeys.of(Dove.class);
        LaurelFactories doveGroup = (LaurelFactories) component;
        map.put(doveKey, new LaurelFactories.DoveFactory(doveGroup));
        ClassKey dunlinKey = ClassKeys.of(Dunlin.class);
        CypressFactories dunlinGroup = (CypressFactories) component;
        map.put(dunlinKey, new CypressFactories.DunlinFactory(dunlinGroup));
        ClassKey eagleKey = ClassKeys.of(Eagle.class);
        LindenFactories eagleGroup = (LindenFactories) component;
        map.put(eagleKey, new LindenFactories.EagleFactory(eagleGroup));
        ClassKey egretKey = ClassKeys.of(Egret.class);
        MapleFactories egretGroup = (MapleFactories) component;
        map.put(egretKey, new MapleFactories.EgretFactory(egretGroup));
        ClassKey falconKey = ClassKeys.of(Falcon.class);
        MapleFactories falconGroup = (MapleFactories) component;
        map.put(falconKey, new MapleFactories.FalconFactory(falconGroup));
        ClassKey finchKey = ClassKeys.of(Finch.class);
        OakFactories finchGroup = (OakFactories) component;
        // OakFactories is used only for Finch. A group cast with a single use still requires
        // AppComponent to keep implementing that interface.
        map.put(finchKey, new OakFactories.FinchFactory(finchGroup));
        ClassKey flamingoKey = ClassKeys.of(Flamingo.class);
        LindenFactories flamingoGroup = (LindenFactories) component;
        map.put(flamingoKey, new LindenFactories.FlamingoFactory(flamingoGroup));
        ClassKey gannetKey = ClassKeys.of(Gannet.class);
        JuniperFactories gannetGroup = (JuniperFactories) component;
        map.put(gannetKey, new JuniperFactories.GannetFactory(gannetGroup));
        ClassKey goldfinchKey = ClassKeys.of(Goldfinch.class);
        OliveFactories goldfinchGroup = (OliveFactories) component;
        map.put(goldfinchKey, new OliveFactories.GoldfinchFactory(goldfinchGroup));
        ClassKey gooseKey = ClassKeys.of(Goose.class);
        PalmFactories gooseGroup = (PalmFactories) component;
        map.put(gooseKey, new PalmFactories.GooseFactory(gooseGroup));
        ClassKey goshawkKey = ClassKeys.of(Goshawk.class);
        PineFactories goshawkGroup = (PineFactories) component;
        map.put(goshawkKey, new PineFactories.GoshawkFactory(goshawkGroup));
        ClassKey grebeKey = ClassKeys.of(Grebe.class);
        PoplarFactories grebeGroup = (PoplarFactories) component;
        map.put(grebeKey, new PoplarFactories.GrebeFactory(grebeGroup));
        ClassKey grouseKey = ClassKeys.of(Grouse.class);
        LindenFactories grouseGroup = (LindenFactories) component;
        map.put(grouseKey, new LindenFactories.GrouseFactory(grouseGroup));
        ClassKey gullKey = ClassKeys.of(Gull.class);
        RedwoodFactories gullGroup = (RedwoodFactories) component;
        map.put(gullKey, new RedwoodFactories.GullFactory(gullGroup));
        ClassKey harrierKey = ClassKeys.of(Harrier.class);
        PoplarFactories harrierGroup = (PoplarFactories) component;
        map.put(harrierKey, new PoplarFactories.HarrierFactory(harrierGroup));
        ClassKey hawkKey = ClassKeys.of(Hawk.class);
        AlderFactories hawkGroup = (AlderFactories) component;
        map.put(hawkKey, new AlderFactories.HawkFactory(hawkGroup));
        ClassKey heronKey = ClassKeys.of(Heron.class);
        CedarFactories heronGroup = (CedarFactories) component;
        map.put(heronKey, new CedarFactories.HeronFactory(heronGroup));
        ClassKey hoopoeKey = ClassKeys.of(Hoopoe.class);
        LarchFactories hoopoeGroup = (LarchFactories) component;
        map.put(hoopoeKey, new LarchFactories.HoopoeFactory(hoopoeGroup));
        ClassKey hornbillKey = ClassKeys.of(Hornbill.class);
        CedarFactories hornbillGroup = (CedarFactories) component;
        map.put(hornbillKey, new CedarFactories.HornbillFactory(hornbillGroup));
        ClassKey hummingbirdKey = ClassKeys.of(Hummingbird.class);
        FirFactories hummingbirdGroup = (FirFactories) component;
        map.put(hummingbirdKey, new FirFactories.HummingbirdFactory(hummingbirdGroup));
        ClassKey ibisKey = ClassKeys.of(Ibis.class);
        RowanFactories ibisGroup = (RowanFactories) component;
        map.put(ibisKey, new RowanFactories.IbisFactory(ibisGroup));
        ClassKey jackdawKey = ClassKeys.of(Jackdaw.class);
        AlderFactories jackdawGroup = (AlderFactories) component;
        map.put(jackdawKey, new AlderFactories.JackdawFactory(jackdawGroup));
        // Jackdaw is inserted before Jacana. Since the map keeps insertion order, code that
        // iterates the registry sees them in this order rather than in strict alphabetical order.
        ClassKey jacanaKey = ClassKeys.of(Jacana.class);
        ElmFactories jacanaGroup = (ElmFactories) component;
        map.put(jacanaKey, new ElmFactories.JacanaFactory(jacanaGroup));
        ClassKey kestrelKey = ClassKeys.of(Kestrel.class);
        CedarFactories kestrelGroup = (CedarFactories) component;
        map.put(kestrelKey, new CedarFactories.KestrelFactory(kestrelGroup));
        ClassKey kingfisherKey = ClassKeys.of(Kingfisher.class);
        CedarFactories kingfisherGroup = (CedarFactories) component;
        map.put(kingfisherKey, new CedarFactories.KingfisherFactory(kingfisherGroup));
        ClassKey kiteKey = ClassKeys.of(Kite.class);
        SequoiaFactories kiteGroup = (SequoiaFactories) component;
        map.put(kiteKey, new SequoiaFactories.KiteFactory(kiteGroup));
        ClassKey kiwiKey = ClassKeys.of(Kiwi.class);
        HazelFactories kiwiGroup = (HazelFactories) component;
        map.put(kiwiKey, new HazelFactories.KiwiFactory(kiwiGroup));
        ClassKey lapwingKey = ClassKeys.of(Lapwing.class);
        AlderFactories lapwingGroup = (AlderFactories) component;
        map.put(lapwingKey, new AlderFactories.LapwingFactory(lapwingGroup));
        ClassKey larkKey = ClassKeys.of(Lark.class);
        // SpruceFactories is used only for Lark, just as LaurelFactories is used only for Dove and
        // ChestnutFactories only for Redstart.
        SpruceFactories larkGroup = (SpruceFactories) component;
        map.put(larkKey, new SpruceFactories.LarkFactory(larkGroup));
        ClassKey linnetKey = ClassKeys.of(Linnet.class);
        LarchFactories linnetGroup = (LarchFactories) component;
        map.put(linnetKey, new LarchFactories.LinnetFactory(linnetGroup));
        ClassKey loonKey = ClassKeys.of(Loon.class);
        SycamoreFactories loonGroup = (SycamoreFactories) component;
        map.put(loonKey, new SycamoreFactories.LoonFactory(loonGroup));
        ClassKey magpieKey = ClassKeys.of(Magpie.class);
        RedwoodFactories magpieGroup = (RedwoodFactories) component;
        map.put(magpieKey, new RedwoodFactories.MagpieFactory(magpieGroup));
        ClassKey mallardKey = ClassKeys.of(Mallard.class);
        PalmFactories mallardGroup = (PalmFactories) component;
        map.put(mallardKey, new PalmFactories.MallardFactory(mallardGroup));
        ClassKey moorhenKey = ClassKeys.of(Moorhen.class);
        WalnutFactories moorhenGroup = (WalnutFactories) component;
        map.put(moorhenKey, new WalnutFactories.MoorhenFactory(moorhenGroup));
        // Merlin follows Moorhen here. As with Jackdaw and Jacana, iteration order follows these
        // statements rather than the key names.
        ClassKey merlinKey = ClassKeys.of(Merlin.class);
        SequoiaFactories merlinGroup = (SequoiaFactories) component;
        map.put(merlinKey, new SequoiaFactories.MerlinFactory(merlinGroup));
        ClassKey nightingaleKey = ClassKeys.of(Nightingale.class);
        WillowFactories nightingaleGroup = (WillowFactories) component;
        map.put(nightingaleKey, new WillowFactories.NightingaleFactory(nightingaleGroup));
        ClassKey nuthatchKey = ClassKeys.of(Nuthatch.class);
        JuniperFactories nuthatchGroup = (JuniperFactories) component;
        map.put(nuthatchKey, new JuniperFactories.NuthatchFactory(nuthatchGroup));
        ClassKey orioleKey = ClassKeys.of(Oriole.class);
        CedarFactories orioleGroup = (CedarFactories) component;
        map.put(orioleKey, new CedarFactories.OrioleFactory(orioleGroup));
        ClassKey ospreyKey = ClassKeys.of(Osprey.class);
        AlderFactories ospreyGroup = (AlderFactories) component;
        map.put(ospreyKey, new AlderFactories.OspreyFactory(ospreyGroup));
        ClassKey ostrichKey = ClassKeys.of(Ostrich.class);
        CedarFactories ostrichGroup = (CedarFactories) component;
        map.put(ostrichKey, new CedarFactories.OstrichFactory(ostrichGroup));
        ClassKey owlKey = ClassKeys.of(Owl.class);
        YewFactories owlGroup = (YewFactories) component;
        map.put(owlKey, new YewFactories.OwlFactory(owlGroup));
        ClassKey parakeetKey = ClassKeys.of(Parakeet.class);
        JuniperFactories parakeetGroup = (JuniperFactories) component;
        map.put(parakeetKey, new JuniperFactories.ParakeetFactory(parakeetGroup));
        ClassKey partridgeKey = ClassKeys.of(Partridge.class);
        AlderFactories partridgeGroup = (AlderFactories) component;
        map.put(partridgeKey, new AlderFactories.PartridgeFactory(partridgeGroup));
        ClassKey peacockKey = ClassKeys.of(Peacock.class);
        AlderFactories peacockGroup = (AlderFactories) component;
        map.put(peacockKey, new AlderFactories.PeacockFactory(peacockGroup));
        ClassKey pelicanKey = ClassKeys.of(Pelican.class);
        MapleFactories pelicanGroup = (MapleFactories) component;
        map.put(pelicanKey, new MapleFactories.PelicanFactory(pelicanGroup));
        ClassKey penguinKey = ClassKeys.of(Penguin.class);
        // PalmFactories backs six entries: Goose, Mallard, Penguin, Sandpiper, Waxwing and
        // Woodpecker. Each gets its own PalmFactories nested factory object wrapping the same
        // component.
        PalmFactories penguinGroup = (PalmFactories) component;
        map.put(penguinKey, new PalmFactories.PenguinFactory(penguinGroup));
        ClassKey peregrineKey = ClassKeys.of(Peregrine.class);
        PineFactories peregrineGroup = (PineFactories) component;
        map.put(peregrineKey, new PineFactories.PeregrineFactory(peregrineGroup));
        ClassKey petrelKey = ClassKeys.of(Petrel.class);
        AspenFactories petrelGroup = (AspenFactories) component;
        map.put(petrelKey, new AspenFactories.PetrelFactory(petrelGroup));
        ClassKey pheasantKey = ClassKeys.of(Pheasant.class);
        AspenFactories pheasantGroup = (AspenFactories) component;
        map.put(pheasantKey, new AspenFactories.PheasantFactory(pheasantGroup));
        ClassKey pigeonKey = ClassKeys.of(Pigeon.class);
        AlderFactories pigeonGroup = (AlderFactories) component;
        map.put(pigeonKey, new AlderFactories.PigeonFactory(pigeonGroup));
        ClassKey pipitKey = ClassKeys.of(Pipit.class);
        WillowFactories pipitGroup = (WillowFactories) component;
        map.put(pipitKey, new WillowFactories.PipitFactory(pipitGroup));
        ClassKey ploverKey = ClassKeys.of(Plover.class);
        PineFactories ploverGroup = (PineFactories) component;
        map.put(ploverKey, new PineFactories.PloverFactory(ploverGroup));
        ClassKey puffinKey = ClassKeys.of(Puffin.class);
        BeechFactories puffinGroup = (BeechFactories) component;
        map.put(puffinKey, new BeechFactories.PuffinFactory(puffinGroup));
        ClassKey quailKey = ClassKeys.of(Quail.class);
        CedarFactories quailGroup = (CedarFactories) component;
        map.put(quailKey, new CedarFactories.QuailFactory(quailGroup));
        ClassKey ravenKey = ClassKeys.of(Raven.class);
        ElmFactories ravenGroup = (ElmFactories) component;
        map.put(ravenKey, new ElmFactories.RavenFactory(ravenGroup));
        ClassKey redstartKey = ClassKeys.of(Redstart.class);
        // Redstart is put before Rail. This is another point where the insertion order, and
        // therefore iteration order, differs from alphabetical order.
        ChestnutFactories redstartGroup = (ChestnutFactories) component;
        map.put(redstartKey, new ChestnutFactories.RedstartFactory(redstartGroup));
        ClassKey railKey = ClassKeys.of(Rail.class);
        // JuniperFactories backs seven entries: Cuckoo, Gannet, Nuthatch, Parakeet, Rail, Sparrow
        // and Tanager.
        JuniperFactories railGroup = (JuniperFactories) component;
        map.put(railKey, new JuniperFactories.RailFactory(railGroup));
        ClassKey rookKey = ClassKeys.of(Rook.class);
        AshFactories rookGroup = (AshFactories) component;
        map.put(rookKey, new AshFactories.RookFactory(rookGroup));
        ClassKey sandpiperKey = ClassKeys.of(Sandpiper.class);
        PalmFactories sandpiperGroup = (PalmFactories) component;
        map.put(sandpiperKey, new PalmFactories.SandpiperFactory(sandpiperGroup));
        ClassKey shrikeKey = ClassKeys.of(Shrike.class);
        AlderFactories shrikeGroup = (AlderFactories) component;
        map.put(shrikeKey, new AlderFactories.ShrikeFactory(shrikeGroup));
        ClassKey siskinKey = ClassKeys.of(Siskin.class);
        LarchFactories siskinGroup = (LarchFactories) component;
        map.put(siskinKey, new LarchFactories.SiskinFactory(siskinGroup));
        ClassKey skylarkKey = ClassKeys.of(Skylark.class);
        AlderFactories skylarkGroup = (AlderFactories) component;
        map.put(skylarkKey, new AlderFactories.SkylarkFactory(skylarkGroup));
        ClassKey snipeKey = ClassKeys.of(Snipe.class);
        RedwoodFactories snipeGroup = (RedwoodFactories) component;
        map.put(snipeKey, new RedwoodFactories.SnipeFactory(snipeGroup));
        ClassKey sparrowKey = ClassKeys.of(Sparrow.class);
        JuniperFactories sparrowGroup = (JuniperFactories) component;
        map.put(sparrowKey, new JuniperFactories.SparrowFactory(sparrowGroup));
        ClassKey starlingKey = ClassKeys.of(Starling.class);
        AlderFactories starlingGroup = (AlderFactories) component;
        map.put(starlingKey, new AlderFactories.StarlingFactory(starlingGroup));
        ClassKey storkKey = ClassKeys.of(Stork.class);
        AspenFactories storkGroup = (AspenFactories) component;
        map.put(storkKey, new AspenFactories.StorkFactory(storkGroup));
        ClassKey swallowKey = ClassKeys.of(Swallow.class);
        FirFactories swallowGroup = (FirFactories) component;
        map.put(swallowKey, new FirFactories.SwallowFactory(swallowGroup));
        ClassKey swanKey = ClassKeys.of(Swan.class);
        HawthornFactories swanGroup = (HawthornFactories) component;
        map.put(swanKey, new HawthornFactories.SwanFactory(swanGroup));
        ClassKey swiftKey = ClassKeys.of(Swift.class);
        HemlockFactories swiftGroup = (HemlockFactories) component;
        map.put(swiftKey, new HemlockFactories.SwiftFactory(swiftGroup));
        ClassKey tanagerKey = ClassKeys.of(Tanager.class);
        JuniperFactories tanagerGroup = (JuniperFactories) component;
        map.put(tanagerKey, new JuniperFactories.TanagerFactory(tanagerGroup));
        ClassKey ternKey = ClassKeys.of(Tern.class);
        HollyFactories ternGroup = (HollyFactories) component;
        // HollyFactories is used only for Tern, and MagnoliaFactories, on the next entry, only for
        // Thrush.
        map.put(ternKey, new HollyFactories.TernFactory(ternGroup));
        ClassKey thrushKey = ClassKeys.of(Thrush.class);
        MagnoliaFactories thrushGroup = (MagnoliaFactories) component;
        map.put(thrushKey, new MagnoliaFactories.ThrushFactory(thrushGroup));
        ClassKey toucanKey = ClassKeys.of(Toucan.class);
        WillowFactories toucanGroup = (WillowFactories) component;
        map.put(toucanKey, new WillowFactories.ToucanFactory(toucanGroup));
        ClassKey vultureKey = ClassKeys.of(Vulture.class);
        OliveFactories vultureGroup = (OliveFactories) component;
        map.put(vultureKey, new OliveFactories.VultureFactory(vultureGroup));
        ClassKey wagtailKey = ClassKeys.of(Wagtail.class);
        PineFactories wagtailGroup = (PineFactories) component;
        map.put(wagtailKey, new PineFactories.WagtailFactory(wagtailGroup));
        ClassKey warblerKey = ClassKeys.of(Warbler.class);
        LarchFactories warblerGroup = (LarchFactories) component;
        map.put(warblerKey, new LarchFactories.WarblerFactory(warblerGroup));
        ClassKey waxwingKey = ClassKeys.of(Waxwing.class);
        PalmFactories waxwingGroup = (PalmFactories) component;
        map.put(waxwingKey, new PalmFactories.WaxwingFactory(waxwingGroup));
        ClassKey woodpeckerKey = ClassKeys.of(Woodpecker.class);
        PalmFactories woodpeckerGroup = (PalmFactories) component;
        map.put(woodpeckerKey, new PalmFactories.WoodpeckerFactory(woodpeckerGroup));
        ClassKey wrenKey = ClassKeys.of(Wren.class);
        LindenFactories wrenGroup = (LindenFactories) component;
        map.put(wrenKey, new LindenFactories.WrenFactory(wrenGroup));
        // Woodcock is the last key put into the map, after Wren. It is therefore the final entry
        // seen when the registry map is iterated.
        ClassKey woodcockKey = ClassKeys.of(Woodcock.class);
        LindenFactories woodcockGroup = (LindenFactories) component;
        map.put(woodcockKey, new LindenFactories.WoodcockFactory(woodcockGroup));
        // All 93 key classes are distinct, so each put adds a new entry and none replaces an
        // earlier one. The filled map, whose size equals its initial size, is passed whole to the
        // Factory constructor; nothing else in this method keeps a reference to the map.
        return new Factory<>(map);
    }
}
