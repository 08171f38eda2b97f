/*
 * Drives the plug-in through the stub server by typing text lines and reading what comes back from
 * one shared byte buffer. JUnit runs start before every test, so each test gets a fresh server
 * that has already built and enabled the plug-in. type clears the buffer before feeding its lines,
 * so each call returns only the output of those lines. The tests expect creative-mode drops, death
 * drops and chest or horse clicks to be blocked until a player holding the matching bypass
 * permission toggles them off, while survival play goes through unchanged.
 */
package com.dordera.StopCreativeDrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class MainTest{

	/**
	 * Receives both the server's printed lines and, in the logging test, the root logger's
	 * records.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	public void start() throws Exception{
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	String type(String... lines) throws Exception{
		out.reset();
		for(String line : lines){
			server.line(line);
		}
		// Decoded as UTF-8 to match the charset the server's PrintStream writes with.
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void enableAndDisableAreLogged() throws Exception{
		// The handler goes on the root logger before start is called again, because the server
		// built before this test enabled the plug-in before any handler was there to catch its
		// message.
		StreamHandler log = new StreamHandler(out, new SimpleFormatter());
		Logger.getLogger("").addHandler(log);
		start();
		// An empty scanner makes run skip its loop and go straight to onDisable, which should log
		// the disable line.
		server.run(new Scanner(""));
		// StreamHandler buffers records, so without this flush the buffer may not yet hold them.
		log.flush();
		assertTrue(out.toString().matches("(?s).*StopCreativeDrop was enabled - version: 1.0.*StopCreativeDrop was disabled - version: 1.0.*"));
	}

	@Test
	public void dropIsCancelledUntilToggled() throws Exception{
		assertTrue(type("join a creative", "a drop dirt").endsWith("\ndrop: cancelled\n"));
		// Player b holds the Drop bypass and toggles it first, so the same kind of drop now goes
		// through.
		assertTrue(type("join b creative StopCreativeDrop.Bypass.Drop", "b /SCDDrop", "b drop dirt").endsWith("\ndrop: dirt\n"));
	}

	@Test
	public void deathDropsNothingUntilToggled() throws Exception{
		assertEquals("death drops: []\n", type("join a creative", "a die dirt sand"));
		assertTrue(type("join b creative StopCreativeDrop.Bypass.Death", "b /SCDDeath", "b die dirt").endsWith("\ndeath drops: [dirt]\n"));
	}

	@Test
	public void chestAndHorseClicksAreCancelledUntilToggled() throws Exception{
		String s = type("join a creative", "a click chest", "a click doublechest", "a click horse", "a click own");
		// Removes the lines the plug-in sends to player a, leaving only the stub's click results;
		// own gives an inventory whose holder is the player, which is expected to stay allowed.
		assertEquals("click: cancelled\nclick: cancelled\nclick: cancelled\nclick: done\n", s.replaceAll("\\[a].*\n", ""));
		assertTrue(type("join b creative StopCreativeDrop.Bypass.Chest", "b /SCDChest", "b click chest").endsWith("\nclick: done\n"));
	}

	@Test
	public void helpListsNodesForOperators() throws Exception{
		assertTrue(type("join a creative op", "a /scd help").endsWith("Bypass.Chest - Allows a player to interact with chests in creative mode.\n"));
	}

	@Test
	public void quittingClearsExemptionsThatBypassAllGave() throws Exception{
		// The stub expands the wildcard node into its plugin.yml children, which is what lets one
		// player toggle all three commands.
		type("join a creative StopCreativeDrop.Bypass.*", "a /SCDChest", "a /SCDDrop", "a /SCDDeath");
		// Reads Main's Chest, Drop and Death fields directly, so renaming them breaks this test.
		Main main = (Main) server.plugin;
		assertEquals(3, main.Chest.size() + main.Drop.size() + main.Death.size());
		type("a quit");
		assertEquals(0, main.Chest.size() + main.Drop.size() + main.Death.size());
	}

	@Test
	public void consoleIsRefused() throws Exception{
		// Splitting on the refusal text and subtracting one counts refusals, so all three commands
		// must be refused.
		assertEquals(3, type("/SCDChest", "/SCDDrop", "/SCDDeath").split("CONSOLE] This command can only be run by a player").length - 1);
	}

	@Test
	public void toggleNeedsPermissionOnlyToTurnOn() throws Exception{
		assertTrue(type("join a creative", "a /SCDDrop").endsWith("allowed to drop items in creative mode!\n"));
		// A bypass holder who has not toggled yet is expected to be told about the toggle command.
		assertTrue(type("join b creative StopCreativeDrop.Bypass.Drop", "b drop dirt").contains("To toggle type /SCDDrop\n"));
		// Lower case works because the stub matches command names without regard to case.
		assertTrue(type("b /scddrop").endsWith("now drop items in creative mode.\n"));
		// With every permission gone, turning the exemption off must still succeed.
		server.players.get("b").permissions.clear();
		assertTrue(type("b /scddrop").endsWith("no longer drop items in creative mode.\n"));
	}

	@Test
	public void survivalIsUntouched() throws Exception{
		assertEquals("drop: dirt\ndeath drops: [dirt]\nclick: done\n", type("join a survival", "a drop dirt", "a die dirt", "a click chest"));
	}

	@Test
	public void helpFromNonOperatorIsUnhandled() throws Exception{
		// The whole output must be this one line, so a non-operator receives no help text.
		assertEquals("[a] Unknown command.\n", type("join a creative", "a /scd help"));
	}
}
