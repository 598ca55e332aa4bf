/*
 * An activity with no code of its own; all its behaviour comes from AppCompatActivity.
 */
package com.belratec.devground;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
