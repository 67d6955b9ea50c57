/*
 * Runs the mod end to end on small text worlds and checks what the server printed. run writes its
 * arguments to a temporary world file, starts the launcher on it and captures stdout and stderr,
 * whose lines read "tick N: <who> <effect>". The tests look for exact lines, consecutive lines,
 * regex matches, line counts or the tick at which a line first appears. Mixin and the game classes
 * are set up once per JVM, so every later run reuses the same woven classes.
 */
package cats.overhaul;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;

/** Each job of the mod, started through the launcher on a world the test writes, checked on what the server printed. */
class JobsTest {
    /**
     * Each argument is one line of the world file, but an argument holding newlines adds several,
     * as the stray and rain worlds do.
     */
    static String run(String... world) throws Throwable {
        Path file = Files.createTempFile("world", ".txt");
        Files.write(file, List.of(world));
        file.toFile().deleteOnExit();
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Set after setOut, so stderr lands in the same buffer and server errors show in failure
        // messages.
        System.setErr(System.out);
        try {
            // The launcher rethrows the cause of an InvocationTargetException, so a server crash
            // fails the test with the game's own exception.
            Launcher.main(new String[] {file.toString()});
        } finally {
            // Restored in finally, so a crashing run does not go on capturing the next test's
            // output.
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    static void assertFinds(String regex, String printed) {
        // MULTILINE lets ^ and $ match at each line, so one pattern can pin a whole line or span
        // several joined by newlines.
        assertTrue(Pattern.compile(regex, Pattern.MULTILINE).matcher(printed).find(), regex + " not in:\n" + printed);
    }

    static long count(String part, String printed) {
        return printed.lines().filter(line -> line.contains(part)).count();
    }

    /** The tick of the first printed line that holds this text. */
    static int tickOf(String part, String printed) {
        String line = printed.lines().filter(l -> l.startsWith("tick ") && l.contains(part)).findFirst().orElseThrow(() -> new AssertionError(part + " not in:\n" + printed));
        // For "tick 140: fish Dry ..." the text from index 5 up to the first colon is "140".
        return Integer.parseInt(line.substring(5, line.indexOf(':')));
    }

    @Test
    void modLoadsAndWeavesCatsAndFish() throws Throwable {
        String printed = run("ticks 1", "player Steve 5 64 0", "cat Tom 0 64 0 owner Steve", "fish Nemo 20 64 0");
        assertTrue(printed.contains("~meow!"), printed);
        assertTrue(printed.contains("tick 1: cat Tom name visible true"), printed);
        assertTrue(printed.contains("tick 1: particle falling_water at 20.0 64.0 0.0"), printed);
    }

    @Test
    void fishJumpEvery140TicksAndDripOnlyOnLand() throws Throwable {
        // Dry lies on air; Wet at 10.5 64 0.5 floors to block 10 64 0, the water. Dry must drip on
        // all 140 ticks, Wet never, and each fish gets exactly one push, at tick 140.
        String printed = run("ticks 140", "fish Dry 0 64 0", "block 10 64 0 water", "fish Wet 10.5 64 0.5");
        assertEquals(140, count("particle falling_water at 0.0 64.0 0.0", printed));
        assertFalse(printed.contains("at 10.5"), printed);
        assertFinds("^tick 140: fish Dry velocity (0.5 0.0 -0.3|-0.3 0.0 0.5)$", printed);
        assertFinds("^tick 140: fish Wet velocity (0.5 0.0 -0.3|-0.3 0.0 0.5)$", printed);
        assertEquals(2, count("velocity", printed), printed);
    }

    @Test
    void tamedCatKeepsToItsOwner() throws Throwable {
        // Owners stand 5, 0.5 and 15 blocks from their cats: Tom looks and purreows twice, first
        // at tick 60, Kit sleeps with hearts every 20 ticks, and Lone never looks or plays.
        String printed = run("ticks 120",
                "player Steve 5 64 0", "cat Tom 0 64 0 owner Steve",
                "player Alex 100.5 64 0", "cat Kit 100 64 0 owner Alex",
                "player Sam 215 64 0", "cat Lone 200 64 0 owner Sam");
        assertTrue(printed.contains("tick 1: cat Tom looks at player Steve"), printed);
        assertTrue(printed.contains("tick 60: cat Tom plays entity.cat.purreow 1.0 1.0"), printed);
        assertEquals(2, count("cat Tom plays entity.cat.purreow", printed), printed);
        assertTrue(printed.contains("tick 1: cat Kit sleeping pose true"), printed);
        for (int tick = 20; tick <= 120; tick += 20)
            assertTrue(printed.contains("tick " + tick + ": particle heart at 100.0 64.0 0.0"), printed);
        assertTrue(printed.contains("tick 1: cat Lone name visible true"), printed);
        assertFalse(printed.contains("cat Lone looks") || printed.contains("cat Lone plays"), printed);
    }

    @Test
    void catsSitAndSleep() throws Throwable {
        StringBuilder untamed = new StringBuilder();
        for (int i = 0; i < 10; i++) untamed.append("cat Stray").append(i).append(' ').append(i).append(" 64 -50\n");
        String printed = run("ticks 500", untamed.toString(),
                "player Steve 5 64 0", "cat Idle 0 64 0 owner Steve",
                "player Alex 150 64 0", "cat Far 100 64 0 owner Alex", "cat Runner 100 64 5 owner Alex velocity 1 0 0");
        assertFinds("^tick 500: cat Stray\\d sitting pose true$", printed);
        // Joining two lines in one contains check also fixes their order within the tick.
        assertTrue(printed.contains("tick 500: cat Idle sit order true\ntick 500: cat Idle sitting pose true"), printed);
        assertTrue(printed.contains("tick 1: cat Far sit order true\ntick 1: cat Far sleeping pose true"), printed);
        assertTrue(printed.contains("tick 1: cat Runner sleeping pose true\ntick 1: cat Runner sit order false\ntick 1: cat Runner sleeping pose false"), printed);
    }

    @Test
    void catPlaysWithTheNearestItem() throws Throwable {
        // Items lie 1, 4 and 8 blocks away; the two farther ones must never be named.
        String printed = run("ticks 60", "cat Tom 0 64 0", "item Ball 1 64 0", "item Yarn 4 64 0", "item Far 8 64 0");
        assertTrue(printed.contains("tick 1: cat Tom moves to item Ball at 1.3"), printed);
        for (int tick : new int[] {30, 60}) {
            assertTrue(printed.contains("tick " + tick + ": cat Tom plays entity.cat.purr 1.0 1.0"), printed);
            assertTrue(printed.contains("tick " + tick + ": particle happy_villager at 1.0 64.5 0.0"), printed);
        }
        assertFinds("^tick 30: item Ball velocity (0.6 0.0 0.3|0.3 0.5 -0.6|-0.8 0.2 0.4|0.0 0.0 0.5)$", printed);
        assertFinds("^tick 60: item Ball velocity ", printed);
        assertFalse(printed.contains("Yarn") || printed.contains("Far"), printed);
    }

    @Test
    void catHuntsFishOnLandOnly() throws Throwable {
        // Chaser has a fish 3 away and a ball 1 away, Biter a fish 0.5 away, Wader a fish standing
        // in a water block.
        String printed = run("ticks 2",
                "cat Chaser 0 64 0", "fish Far 3 64 0", "item Ball 1 64 0",
                "cat Biter 20 64 0", "fish Near 20.5 64 0",
                "cat Wader 40 64 0", "block 42 64 0 water", "fish Swimmer 42 64 0");
        assertTrue(printed.contains("tick 1: cat Chaser moves to fish Far at 1.5\ntick 1: cat Chaser looks at fish Far"), printed);
        // A fish has 3 health and a cat's attack does 3, so one bite takes Near to 0.0 and out of
        // the world.
        assertTrue(printed.contains("tick 1: cat Biter looks at 20.5 64.0 0.0\ntick 1: cat Biter attacks fish Near\n"
                + "tick 1: fish Near health 0.0\ntick 1: fish Near leaves the world"), printed);
        assertFalse(printed.contains("tick 2: cat Chaser moves to item"), printed);
        assertFalse(printed.contains("cat Wader"), printed);
    }

    @Test
    void babyVillagersPlayWithACatUntilItIsTired() throws Throwable {
        // Bob is a baby 1.2 blocks from Tom; Grown, without the baby word, must never be named.
        String printed = run("ticks 700", "cat Tom 0 64 0", "villager Bob 1.2 64 0 baby", "villager Grown 3 64 0");
        assertTrue(printed.contains("tick 1: villager Bob moves to cat Tom at 0.5\ntick 1: villager Bob looks at cat Tom\ntick 1: cat Tom looks at villager Bob"), printed);
        assertTrue(printed.contains("tick 80: particle happy_villager at 0.0 64.5 0.0\ntick 80: cat Tom plays entity.cat.purr 1.0 1.0\n"
                + "tick 80: villager Bob plays entity.villager.celebrate 1.0 1.5"), printed);
        assertFalse(printed.contains("Grown"), printed);
        // Splitting "tick 80: particle ..." on spaces and colons gives "tick", "80", ..., so index
        // 1 is the tick; no play may show after tick 600.
        assertTrue(printed.lines().filter(l -> l.contains("happy_villager")).allMatch(l -> Integer.parseInt(l.split("[ :]")[1]) <= 600), printed);
        printed = run("ticks 41", "cat Pal 0 64 0", "villager Near 1.2 64 0 baby", "villager Far 3 64 0 baby");
        assertTrue(printed.contains("tick 41: particle happy_villager at 0.0 64.5 0.0"), printed);
    }

    @Test
    void babyVillagerFeedsACatCod() throws Throwable {
        // Tom starts at 4 of 10 health, so one cod heals it to 6.0.
        String printed = run("ticks 1000", "cat Tom 0 64 0 health 4", "villager Bob 1.2 64 0 baby");
        int cod = tickOf("villager Bob inventory gets 1 cod", printed);
        assertTrue(printed.contains("tick " + cod + ": villager Bob holds 1 cod in main hand\ntick " + cod + ": cat Tom moves to villager Bob at 1.0"), printed);
        assertTrue(tickOf("cat Tom plays entity.cat.beg_for_food 1.0 1.0", printed) >= cod);
        // Feeding must come exactly 120 ticks after the cod appears: a cod at tick 200 means
        // feeding at 320.
        int fed = cod + 120;
        assertFinds("^tick " + fed + ": villager Bob inventory gives 1 cod\ntick " + fed + ": cat Tom heals 2.0 to 6.0\n"
                + "(tick " + fed + ": particle (heart|glow) at 0.0 65.0 0.0\n){6}tick " + fed + ": cat Tom plays entity.cat.eat 1.0 1.0\n"
                + "tick " + fed + ": villager Bob plays entity.villager.celebrate 1.0 1.5\ntick " + fed + ": villager Bob holds nothing in main hand$", printed);
        assertEquals(2, count("villager Bob inventory gets 1 cod", printed), printed);
    }

    @Test
    void catRidesTheVillagerItLikes() throws Throwable {
        String printed = run("ticks 700",
                "cat Full 0 64 0 health 8", "villager Ann 1.2 64 0 baby",
                "cat Hurt 50 64 0 health 4", "villager Ben 51.2 64 0 baby");
        int ride = tickOf("cat Full rides villager Ann", printed);
        assertTrue(ride >= tickOf("cat Full heals 2.0 to 10.0", printed), printed);
        assertTrue(printed.contains("tick " + ride + ": cat Full rides villager Ann\ntick " + ride + ": particle heart at 0.0 64.0 0.0"), printed);
        // Full gets off at tick 450, or on its riding tick if that is later.
        int off = Math.max(450, ride);
        assertTrue(printed.contains("tick " + off + ": cat Full stops riding villager Ann\ntick " + off + ": villager Ann plays entity.villager.celebrate 1.0 1.5"), printed);
        int hurtRide = tickOf("cat Hurt rides villager Ben", printed);
        // Only if Hurt mounts before tick 450: it must then jump off the next tick, heading 10
        // blocks back along x.
        if (hurtRide < 450) {
            assertTrue(printed.contains("tick " + (hurtRide + 1) + ": cat Hurt moves to 40.0 64.0 0.0 at 1.4\ntick " + (hurtRide + 1) + ": cat Hurt stops riding villager Ben"), printed);
            // A hiss 60 ticks after mounting is expected exactly when that tick is 450 or earlier:
            // mounting at 400 leaves 50 ticks, so no hiss.
            assertEquals(450 - hurtRide >= 60, printed.contains("tick " + (hurtRide + 60) + ": cat Hurt plays entity.cat.hiss 1.0 1.0"), printed);
        }
    }

    @Test
    void catsInTheRain() throws Throwable {
        // One joined string, so the same world runs under both weathers. Stone at 3 65 0 stands
        // above 3 63 0 in its column, so that spot is covered and Stray heads there.
        String world = String.join("\n", "ticks 2", "player Steve 25 64 0", "cat Tom 20 64 0 owner Steve",
                "cat Stray 0 64 0", "block 3 62 0 stone", "block 3 65 0 stone", "cat Lost 60 64 0");
        String printed = run(world, "weather rain");
        assertTrue(printed.contains("tick 1: cat Tom moves to player Steve at 1.3\ntick 1: particle dripping_water at 20.0 64.0 0.0"), printed);
        assertTrue(printed.contains("tick 2: cat Stray moves to 3.0 63.0 0.0 at 1.2\ntick 2: particle dripping_water at 0.0 64.0 0.0"), printed);
        assertFalse(printed.contains("cat Lost"), printed);
        printed = run(world, "weather clear");
        assertFalse(printed.contains("moves") || printed.contains("dripping_water"), printed);
    }

    @Test
    void tamedCatsHideFromAThunderstormNearTheirOwner() throws Throwable {
        // Stone at 2 65 0 covers 2 64 0; Kitten is a tamed baby near Steve, and Far's owner is 20
        // blocks away.
        String printed = run("weather thunder", "ticks 80", "block 2 65 0 stone",
                "player Steve 10 64 0", "cat Kitten 0 64 0 owner Steve baby", "cat Tom 0 64 5 owner Steve",
                "player Alex 100 64 0", "cat Far 80 64 0 owner Alex");
        assertTrue(printed.contains("tick 1: cat Kitten moves to player Steve at 1.5\ntick 1: cat Kitten moves to 2.0 64.0 0.0 at 1.4"), printed);
        // Kitten begs twice, at pitch 1.5 then 1.0, and Tom once: three begs in all.
        assertTrue(printed.contains("tick 80: cat Kitten plays entity.cat.beg_for_food 1.0 1.5\ntick 80: cat Kitten plays entity.cat.beg_for_food 1.0 1.0"), printed);
        assertTrue(printed.contains("tick 80: cat Tom plays entity.cat.beg_for_food 1.0 1.0"), printed);
        assertEquals(3, count("beg_for_food", printed), printed);
        assertFalse(printed.contains("cat Far moves"), printed);
    }
}
