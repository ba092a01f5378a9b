package com.quavafen.luckyremove.module.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main pages.
 */
public class MainActivity extends AppCompatActivity {
}
