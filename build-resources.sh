#!/usr/bin/env bash
# Unpacks the AAR libraries (classes into target/classes, res/ for aapt) and links the app's
# resources with Debian's aapt into R classes and target/app.ap_. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"

out=target
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes"

res_args=()
packages=()
for aar in "$out"/aar/*.aar; do
	dir="$out/aar-unpacked/$(basename "$aar" .aar)"
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -qo "$dir/classes.jar" -d "$out/classes"
	fi
	if [ -d "$dir/res" ]; then
		res_args+=(-S "$dir/res")
	fi
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml \
	-S src/main/res "${res_args[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$out/generated-sources/r" \
	-F "$out/app.ap_" \
	--extra-packages "$extra" \
	-A src/main/assets
