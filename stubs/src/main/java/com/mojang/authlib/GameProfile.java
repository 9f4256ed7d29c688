// Stand-in for the game's account library: a player's profile, here only the name.
package com.mojang.authlib;

public record GameProfile(String name) {
}
